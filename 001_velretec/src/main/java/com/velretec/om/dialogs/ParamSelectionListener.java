package com.velretec.om.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Operator list of the command picker in condition mode: a picked operator updates the preview
 * of the command in the title area.
 */
class ParamSelectionListener extends SelectionAdapter {
	final CommandPickerDialog owner;

	ParamSelectionListener(CommandPickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.updateMessage();
	}
}
