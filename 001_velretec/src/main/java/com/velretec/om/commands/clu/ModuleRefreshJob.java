/*
 * An Eclipse Job that performs the module refresh for one CLU by calling back into the task held
 * by its ModuleRefreshRunnable. On success it marks the shared CommandState as executed and
 * returns OK; otherwise it returns CANCEL.
 */
package com.velretec.om.commands.clu;

import com.velretec.om.commands.CommandState;
import com.velretec.om.model.CLU;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

class ModuleRefreshJob extends Job {

	private final CLU clu;
	private final CommandState commandState;
	final ModuleRefreshRunnable runnable;

	ModuleRefreshJob(ModuleRefreshRunnable runnable, String title, CLU clu, CommandState commandState) {
		super(title);
		this.runnable = runnable;
		this.clu = clu;
		this.commandState = commandState;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		// ModuleRefreshRunnable calls this run method directly with the dialog's monitor, without
		// scheduling the job, so it executes on the caller's thread.
		boolean refreshed = runnable.task.refreshModules(clu, monitor);
		IStatus result;
		if (refreshed) {
			commandState.markExecuted();
			result = Status.OK_STATUS;
		} else {
			result = Status.CANCEL_STATUS;
		}
		return result;
	}
}
