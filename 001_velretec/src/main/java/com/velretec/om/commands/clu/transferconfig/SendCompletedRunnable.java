/*
 * Runs on the UI thread once a send completes, posted by CluConfigSender.notifySendCompleted. It
 * first runs the owner's completion action if one is set, then, when enabled, shows a warning with
 * the CLU's name and IP address.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

class SendCompletedRunnable implements Runnable {
	final CluConfigSender owner;

	SendCompletedRunnable(CluConfigSender owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		if (this.owner.completionAction != null) {
			this.owner.completionAction.run();

		}
		if (this.owner.showCompletionMessage) {
			Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			String message = String.format(Messages.message_sendcompleted_lblSendingAndReloading, this.owner.clu.getName(),
					this.owner.clu.getIpAddress());
			MessageBox2.showWarning(shell, Messages.message_sendcompleted_lblTitle, message);
		}
	}
}
