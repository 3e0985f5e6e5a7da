package com.velretec.om.cluInterface;

import java.util.Map;

/**
 * The source/receiver device types of one type group (sourceReceiver interface files): type id to
 * resource key.
 */
public class DeviceTypeGroup extends NamedValueMap {

	public DeviceTypeGroup(String type) {
		super(type);
	}

	public String getType() {
		return getName();
	}

	public void addEntry(int id, String key) {
		putValue(id, key);
	}

	public Map<Integer, String> getTypes() {
		return getValues();
	}
}
