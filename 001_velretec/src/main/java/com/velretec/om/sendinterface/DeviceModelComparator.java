/*
 * Orders device models for the table sort in SendZipInterfacePage.updateDevices by delegating to
 * the models' own compareTo. The stored page plays no part in comparing.
 */
package com.velretec.om.sendinterface;

import com.velretec.om.model.DeviceModel;

import java.util.Comparator;

class DeviceModelComparator implements Comparator {
	/**
	 * The Container
	 */
	final SendZipInterfacePage page;

	/**
	 * The Constructor
	 * 
	 * @param sendZipInterfacePage
	 */
	DeviceModelComparator(SendZipInterfacePage sendZipInterfacePage) {
		this.page = sendZipInterfacePage;
	}

	public int compareModels(DeviceModel o1, DeviceModel o2) {

		return o1.compareTo(o2);
	}

	@Override
	public int compare(Object o1, Object o2) {
		// This is a raw Comparator, so an element that is not a DeviceModel throws
		// ClassCastException here.
		return compareModels((DeviceModel) o1, (DeviceModel) o2);
	}
}
