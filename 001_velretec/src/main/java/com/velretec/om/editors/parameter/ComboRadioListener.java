package com.velretec.om.editors.parameter;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * Radio in front of the script argument combo: while it is selected the combo is enabled instead of the value
 * editor.
 */
class ComboRadioListener extends SelectionAdapter {
	final ParameterValueEditor editor;

	ComboRadioListener(ParameterValueEditor editor) {
		this.editor = editor;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		if (((Button) e.widget).getSelection()) {
			editor.enableArgCombo();
		}
	}
}
