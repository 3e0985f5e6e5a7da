/*
 * Re-runs itself every 200 ms on the UI thread to refresh the command editor's message, and stops
 * once its main composite is disposed.
 */
package com.velretec.om.dialogs;

class DialogRefreshTask implements Runnable {

	final CommandEditorDialog dialog;

	DialogRefreshTask(CommandEditorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (dialog.mainComposite.isDisposed()) {
			return;
		}

		dialog.updateMessage();

		dialog.getShell().getDisplay().timerExec(200, this);
	}

}
