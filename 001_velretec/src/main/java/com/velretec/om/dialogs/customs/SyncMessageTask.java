/*
 * Runnable that CustomMessageDialog.show runs through syncExec for questions sent from outside the
 * UI thread. It opens the dialog and marks the shared CommandState only when the first button was
 * pressed; the waiting caller then reads that state.
 */
package com.velretec.om.dialogs.customs;

import com.velretec.om.commands.CommandState;

import org.eclipse.swt.widgets.Shell;

class SyncMessageTask implements Runnable {
	private final int kind;
	private final Shell shell;
	private final String title;
	private final String message;
	private final CommandState result;

	SyncMessageTask(int kind, Shell shell, String title, String message,
			CommandState result) {
		super();
		this.kind = kind;
		this.shell = shell;
		this.title = title;
		this.message = message;
		this.result = result;
	}

	@Override
	public void run() {
		boolean dialogResult = CustomMessageDialog.openDialog(kind, shell, title, message);
		if (dialogResult) {
			result.markExecuted();
		}
	}
}
