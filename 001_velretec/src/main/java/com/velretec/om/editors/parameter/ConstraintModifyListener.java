/*
 * On each constraint text edit, refreshes the owning composite once the row is loaded, then always
 * revalidates the row's three fields.
 */
package com.velretec.om.editors.parameter;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class ConstraintModifyListener implements ModifyListener {
	final ParameterEditor editor;

	ConstraintModifyListener(ParameterEditor editor) {
		this.editor = editor;
	}

	@Override
	public void modifyText(ModifyEvent event) {
		if (editor.initialized) {
			editor.editor.refresh();
		}
		editor.revalidate();
	}
}
