/*
 * The runnable that CluModuleRefreshTask.refreshWithDialog hands to a ProgressDialog. It builds a
 * ModuleRefreshJob titled with the CLU's name and address and runs it on the dialog's monitor, so
 * the outcome travels back only through the shared CommandState.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.commands.CommandState;
import com.velretec.om.model.CLU;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class ModuleRefreshRunnable implements IRunnableWithProgress {

	private final CLU clu;
	private final CommandState commandState;
	final CluModuleRefreshTask task;

	ModuleRefreshRunnable(CluModuleRefreshTask task, CLU clu, CommandState commandState) {
		this.task = task;
		this.clu = clu;
		this.commandState = commandState;
	}

	@Override
	public void run(IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException {
		ModuleRefreshJob job = new ModuleRefreshJob(this,
				String.format(Messages.window_reloadclumodulelist_hdrRefreshingModules, clu.getName(), clu.getIpAddress()),
				clu, commandState
		);

		// The status returned by the job is discarded; the task reads success from commandState
		// instead.
		job.run(monitor);
	}
}
