/*
 * Decides on the UI thread whether to ask the device manager to broadcast the interface again. It
 * compares the devices shown on the page with the manager's devices and broadcasts only when they
 * differ or either list is missing.
 */
package com.velretec.om.sendinterface;

import com.velretec.om.model.DeviceModel;
import com.velretec.om.net.protocol.DeviceManager;

import java.util.List;

class CheckMobileDevicesRunnable implements Runnable {

	/**
	 * The parent.
	 */
	final CheckMobileDevicesJob job;

	CheckMobileDevicesRunnable(CheckMobileDevicesJob parent) {
		this.job = parent;
	}

	@Override
	public void run() {
		// Broadcast by default, so it still happens when there is no page yet or either list is
		// null.
		boolean broadcast = true;
		if (job.wizard.page != null) {
			List<DeviceModel> pageDevices = job.wizard.page.getDevices();
			List<DeviceModel> managerDevices = DeviceManager.getInstance().getDevices();
			if (pageDevices != null && managerDevices != null) {
				// Since && binds tighter than ||, the lists count as equal when both are empty or
				// each contains the other, ignoring order. For example, [A,B] against [B,A] is
				// equal, so there is no broadcast.
				broadcast = (pageDevices.isEmpty() && managerDevices.isEmpty()) || pageDevices.containsAll(managerDevices)
						&& managerDevices.containsAll(pageDevices);
				broadcast = !broadcast;
			}
		}
		if (broadcast) {
			DeviceManager.getInstance().sendInterface(job.wizard);
		}
	}
}
