package com.velretec.om.commands.clu.transferconfig;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Background part of the asynchronous send: the same steps as the synchronous flow (send, and
 * only after a successful send the reload and the marking of the tree as saved), reported on the
 * progress dialog's monitor.
 */
class SendConfigurationRunnable implements IRunnableWithProgress {
	final ConfigurationSender owner;
	private final String message;

	SendConfigurationRunnable(ConfigurationSender owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		monitor.beginTask(message, IProgressMonitor.UNKNOWN);
		try {
			owner.sendConfiguration(monitor);
			if (owner.isSuccessful()) {
				owner.reloadConfiguration(monitor);
				owner.updateTreeObjects();
			} else {
				owner.clu.setSendingConfiguration(false);
			}
		} finally {
			monitor.done();
		}
	}
}
