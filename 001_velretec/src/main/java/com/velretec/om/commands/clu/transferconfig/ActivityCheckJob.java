/*
 * Eclipse job that runs the activity check on its owner's CLU and reports progress on the supplied
 * monitor. ActivityCheckRunnable calls its run method directly.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.network.CluClient;
import com.velretec.om.network.CluActivityChecker;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

class ActivityCheckJob extends Job {
	final ActivityCheckRunnable parent;

	ActivityCheckJob(ActivityCheckRunnable parent, String name) {
		super(name);
		this.parent = parent;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		// The total work equals the socket timeout value. OK is returned whatever the outcome,
		// because CluConfigSender reads the result from clu.isActive() afterwards.
		monitor.beginTask(super.getName(), CluClient.SOCKET_TIMEOUT_MS);
		CluActivityChecker.checkActive(this.parent.owner.clu, monitor);
		monitor.done();
		return Status.OK_STATUS;

	}
}
