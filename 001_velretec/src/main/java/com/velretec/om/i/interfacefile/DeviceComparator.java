/*
 * Orders DeviceModel objects by their own compareTo; MobileDevicesManager.addDevice sorts its
 * device list with this raw Comparator.
 */
package com.velretec.om.i.interfacefile;

import com.velretec.om.model.DeviceModel;

import java.util.Comparator;

class DeviceComparator implements Comparator {

	private final MobileDevicesManager manager;

	DeviceComparator(MobileDevicesManager manager) {
		this.manager = manager;
	}

	public int compareDevices(DeviceModel object1, DeviceModel object2) {
		return object1.compareTo(object2);
	}

	@Override
	public int compare(Object object1, Object object2) {
		// Any argument that is not a DeviceModel throws ClassCastException here.
		return compareDevices((DeviceModel)object1, (DeviceModel)object2);
	}

}
