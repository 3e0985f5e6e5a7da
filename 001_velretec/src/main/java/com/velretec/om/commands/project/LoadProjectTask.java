package com.velretec.om.commands.project;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * A simple task that runs the project loading job's work with the given monitor.
 */
class LoadProjectTask implements IRunnableWithProgress {
	/**
	 * Calls the job's work directly in the dialog's thread instead of scheduling the Job.
	 */
	final OpenProjectCommand command;

	LoadProjectTask(OpenProjectCommand command) {
		this.command = command;
	}

	/**
	 * Relies on command.job having been assigned before the progress dialog starts this task.
	 */
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		command.job.run(monitor);
	}
}
