/*
 * Selection handler for the startup dialog's Close button; any selection disposes the dialog's
 * shell through closeDialog.
 */
package com.velretec.om.eventparam;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CloseDialogListener extends SelectionAdapter {

	final StartupPageDialog dialog;

	CloseDialogListener(StartupPageDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		dialog.closeDialog();
	}

}
