/*
 * Adapts the CLU activity check to a progress dialog. It builds a title from the CLU's name and IP
 * address and runs an ActivityCheckJob with the dialog's monitor.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.Messages;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class ActivityCheckRunnable implements IRunnableWithProgress {
	final CluConfigSender owner;

	ActivityCheckRunnable(CluConfigSender owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		String title = String.format(Messages.window_sendcluconfiguration_hdrCheckingActivity,
				this.owner.clu.getName(), this.owner.clu.getIpAddress());
		ActivityCheckJob job = new ActivityCheckJob(this, title);
		// run is called directly instead of being scheduled, so the check has finished before this
		// runnable returns to the dialog.
		job.run(monitor);
	}
}
