/*
 * Gives the download a progress monitor through an Eclipse Job. It begins DEFAULT_TIMEOUT units of
 * work, which downloadConfiguration spends in equal shares per action. It returns OK_STATUS in
 * every case because downloadConfiguration handles its checked failures itself.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.network.CluCommandClient;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

class TransferConfigJob extends Job {
	final TransferProgressRunnable owner;

	TransferConfigJob(TransferProgressRunnable owner, String title) {
		super(title);
		this.owner = owner;
	}

	protected IStatus run(IProgressMonitor monitor) {
		monitor.beginTask(super.getName(), CluCommandClient.DEFAULT_TIMEOUT);
		owner.owner.downloadConfiguration(monitor);
		monitor.done();
		return Status.OK_STATUS;
	}
}
