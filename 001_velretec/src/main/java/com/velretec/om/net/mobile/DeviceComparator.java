package com.velretec.om.net.mobile;

import com.velretec.om.model.DeviceModel;

import java.util.Comparator;

/**
 * Orders the manager's devices by DeviceModel's natural order.
 */
class DeviceComparator implements Comparator<DeviceModel> {

	final DeviceManager owner;

	DeviceComparator(DeviceManager owner) {
		this.owner = owner;
	}

	@Override
	public int compare(DeviceModel first, DeviceModel second) {
		return first.compareTo(second);
	}
}
