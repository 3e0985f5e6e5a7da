/*
 * Opens a task on the given monitor, has the owner's command download the configuration with that
 * monitor, then ends the task.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.network.CluClient;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Runs TransferConfigCommand's download inside the progress dialog, with the dialog's monitor.
 */
class DownloadTask {
	final ProgressRunnable owner;
	private final String message;

	DownloadTask(ProgressRunnable owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	void run(IProgressMonitor monitor) {
		// The task's total work is the client's socket timeout in milliseconds.
		monitor.beginTask(message, CluClient.SOCKET_TIMEOUT_MS);
		owner.command.downloadConfiguration(monitor);
		monitor.done();
	}
}
