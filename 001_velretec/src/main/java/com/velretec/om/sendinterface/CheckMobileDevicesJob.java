/*
 * Polls for phones about every two seconds. Each run posts a device check to the UI thread, then
 * schedules itself again, until a run finds its monitor cancelled, as happens once the wizard
 * cancels the job.
 */
package com.velretec.om.sendinterface;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

class CheckMobileDevicesJob extends Job {

	public static final String JOB_NAME = "CheckMobileDevicesJob";

	final SendZipWizard wizard;
	public static final int POLL_INTERVAL = 2000;

	public CheckMobileDevicesJob(SendZipWizard wizard) {
		super(JOB_NAME);
		this.wizard = wizard;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		// The check reads the page's device list and widgets, so it is posted to the display
		// thread instead of running on this job thread.
		Display.getDefault().asyncExec(new CheckMobileDevicesRunnable(this));
		if (monitor.isCanceled()) {
			return Status.CANCEL_STATUS;
		}
		// Rescheduling from inside run repeats the check after POLL_INTERVAL milliseconds (2000).
		schedule(POLL_INTERVAL);
		return Status.OK_STATUS;
	}
}
