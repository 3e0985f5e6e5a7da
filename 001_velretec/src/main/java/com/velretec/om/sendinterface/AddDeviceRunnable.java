package com.velretec.om.sendinterface;

import com.velretec.om.model.DeviceModel;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class AddDeviceRunnable implements Runnable {
	/**
	 * The parent.
	 */
	final SendZipInterfacePage parent;

	/**
	 * The device model.
	 */
	private final DeviceModel device;

	/**
	 * The constructor.
	 * 
	 * @param parent
	 * @param device
	 */
	AddDeviceRunnable(SendZipInterfacePage parent, DeviceModel device) {
		this.parent = parent;
		this.device = device;
	}

	@Override
	public void run() {
		// Until the page first fills its table there is no list, and the device is the only one.
		if (parent.devices == null) {
			parent.updateDevices(new LinkedList<DeviceModel>(Collections.singletonList(device)));
			return;
		}
		synchronized (parent.devices) {
			// Runs on the display thread. A new list with the device appended is passed, so
			// updateDevices sees a change and rebuilds the table.
			List<DeviceModel> newList = new LinkedList<DeviceModel>(parent.devices);
			newList.add(device);
			parent.updateDevices(newList);
		}
	}
}
