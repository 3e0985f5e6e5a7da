/*
 * Prunes stale devices periodically: each run calls MobileDevicesManager.removeStaleDevices once
 * and reschedules itself one second later until cancelled. A silent non-interface device therefore
 * disappears roughly 16 to 17 seconds after its last contact.
 */
package com.velretec.om.i.interfacefile;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class DeviceCheckJob extends Job {
	private static final String jobName = "MobileDevicesCheckJob";
	private final MobileDevicesManager manager;
	
	private volatile boolean running = true;
	
	protected static final int checkIntervalMs = 1000;
	
	
	protected DeviceCheckJob(MobileDevicesManager manager) {
		super(jobName);
		this.manager = manager;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		int counter = 0;
		
		if (running) {
			if (counter > 1000) {				
				counter = 0;
			}
			
			if (manager != null) {
				manager.removeStaleDevices();
			}
		}
		// Both the flag set in canceling and the monitor are checked, so either cancellation path
		// stops the cycle.
		if (running && !monitor.isCanceled()) {
			schedule(checkIntervalMs);
		}
		return Status.OK_STATUS;
	}

	@Override
	protected void canceling() {
		this.running = false;
		super.canceling();
	}

}
