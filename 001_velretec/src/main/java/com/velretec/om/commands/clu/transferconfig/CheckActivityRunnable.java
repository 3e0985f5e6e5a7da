/*
 * Adapts the activity check to JFace's IRunnableWithProgress by building a task title from the
 * clu's name and IP address, then running a CheckActivityJob with the caller's monitor.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.Messages;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class CheckActivityRunnable implements IRunnableWithProgress {

	final ConfigurationSender owner;

	CheckActivityRunnable(final ConfigurationSender parent) {
		this.owner = parent;
	}

	public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		String taskTitle = String.format(Messages.window_sendcluconfiguration_hdrCheckingActivity, owner.clu.getName(), owner.clu.getIpAddress());
		CheckActivityJob job = new CheckActivityJob(this, taskTitle);
		// run is called directly instead of scheduling the job, so the check runs synchronously on
		// the caller's thread.
		job.run(monitor);
	}

}
