/*
 * Adapts the task to the IRunnableWithProgress that ProgressDialog runs. It builds a
 * TransferConfigJob and calls its run method directly with the dialog's monitor. The download
 * therefore runs on the calling thread instead of being scheduled by the job manager.
 */
package com.velretec.om.commands.clu.transferconfig;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class TransferProgressRunnable implements IRunnableWithProgress {
	final TransferConfigTask owner;
	private final String title;

	TransferProgressRunnable(TransferConfigTask owner, String title) {
		this.owner = owner;
		this.title = title;
	}

	public void run(IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException {
		TransferConfigJob job = new TransferConfigJob(this, title);
		job.run(monitor);
	}
}
