/*
 * Forwards a click on a row's remove button to checkRemovable, which removes the row only if the
 * parameter is unused.
 */
package com.velretec.om.editors.parameter;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemoveSelectionListener extends SelectionAdapter {
	final ParameterEditor editor;

	RemoveSelectionListener(ParameterEditor editor) {
		this.editor = editor;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		editor.checkRemovable();
	}
}
