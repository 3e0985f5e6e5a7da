package com.velretec.om.net.protocol;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Drops the devices that stopped pinging, once a second, so that a phone that comes back has to
 * register (reconnect) again.
 */
class ReconnectJob extends Job {

	static final int CHECK_INTERVAL_MS = 1000;

	private final DeviceManager manager;

	ReconnectJob(DeviceManager manager) {
		super("MobileDevicesReconnectJob");
		this.manager = manager;
		setSystem(true);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		if (monitor.isCanceled()) {
			return Status.CANCEL_STATUS;
		}
		manager.removeOutdatedDevices();
		schedule(CHECK_INTERVAL_MS);
		return Status.OK_STATUS;
	}
}
