/*
 * Refreshes the owning composite on default-value edits, skipped while the initialized flag is
 * false so loading a parameter causes no refresh.
 */
package com.velretec.om.editors.parameter;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class LoadAwareModifyListener implements ModifyListener {
	final ParameterEditor editor;

	LoadAwareModifyListener(ParameterEditor editor) {
		this.editor = editor;
	}

	@Override
	public void modifyText(ModifyEvent event) {
		if (editor.initialized) {
			editor.editor.refresh();
		}
	}
}
