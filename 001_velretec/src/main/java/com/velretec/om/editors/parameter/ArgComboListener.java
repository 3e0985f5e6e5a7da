package com.velretec.om.editors.parameter;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Script argument combo: picking an argument keeps the combo, not the value editor, as the value's source.
 */
class ArgComboListener extends SelectionAdapter {
	final ParameterValueEditor editor;

	ArgComboListener(ParameterValueEditor editor) {
		this.editor = editor;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		editor.enableArgCombo();
	}
}
