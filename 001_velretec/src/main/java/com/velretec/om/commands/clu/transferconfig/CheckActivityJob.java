/*
 * Runs the activity check for the owning sender's clu as an Eclipse Job, passing the progress
 * monitor through and returning OK_STATUS whatever the check finds.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.network.CluActivityChecker;
import com.velretec.om.network.CluCommandClient;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

class CheckActivityJob extends Job {

	final CheckActivityRunnable parent;

	CheckActivityJob(CheckActivityRunnable parent, String name) {
		super(name);
		this.parent = parent;
	}

	@SuppressWarnings("restriction")
	@Override
	protected IStatus run(IProgressMonitor monitor) {
		// The total work is the client's default timeout, and the monitor is then handed to
		// checkActive.
		monitor.beginTask(super.getName(), CluCommandClient.DEFAULT_TIMEOUT);
		CluActivityChecker.checkActive(parent.owner.clu, monitor);
		monitor.done();
		return Status.OK_STATUS;
	}

}
