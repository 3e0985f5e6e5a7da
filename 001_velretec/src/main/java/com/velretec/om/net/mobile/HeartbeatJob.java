package com.velretec.om.net.mobile;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Once a second drops the devices whose pings stopped (see DeviceManager.removeTimedOutDevices).
 */
class HeartbeatJob extends Job {

	static final int INTERVAL_MS = 1000;

	private final DeviceManager manager;

	HeartbeatJob(DeviceManager manager) {
		super("MobileDevicesCheckJob");
		this.manager = manager;
		setSystem(true);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		if (monitor.isCanceled()) {
			return Status.CANCEL_STATUS;
		}
		manager.removeTimedOutDevices();
		schedule(INTERVAL_MS);
		return Status.OK_STATUS;
	}
}
