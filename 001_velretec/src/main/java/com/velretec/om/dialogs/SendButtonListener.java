/*
 * Passes Send button clicks to the owning dialog's sendCommand, which then runs its network round
 * trip on the UI thread.
 */
package com.velretec.om.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SendButtonListener extends SelectionAdapter {
	final SendCustomCommandDialog dialog;
	
	SendButtonListener(final SendCustomCommandDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		dialog.sendCommand();
	}
}
