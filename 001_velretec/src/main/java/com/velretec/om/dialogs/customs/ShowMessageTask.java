/*
 * Runnable that CustomMessageDialog.show queues with asyncExec for one-button messages sent from
 * outside the UI thread. It opens the dialog on the UI thread and ignores the result.
 */
package com.velretec.om.dialogs.customs;

import org.eclipse.swt.widgets.Shell;

class ShowMessageTask implements Runnable {
	private final int kind;
	private final Shell shell;
	private final String title;
	private final String message;

	ShowMessageTask(int kind, Shell shell, String title, String message) {
		super();
		this.kind = kind;
		this.shell = shell;
		this.title = title;
		this.message = message;
	}

	@Override
	public void run() {
		 CustomMessageDialog.openDialog(kind, shell, title, message);
	}
}
