/*
 * Lets a progress dialog run the download: each run hands the command and its status message to a
 * new DownloadTask, together with the dialog's monitor.
 */
package com.velretec.om.commands.clu.transferconfig;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class ProgressRunnable implements IRunnableWithProgress {
	final TransferConfigCommand command;
	private final String message;

	ProgressRunnable (TransferConfigCommand command, String message) {
		this.command = command;
		this.message = message;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		new DownloadTask(this, message).run(monitor);
	}
}
