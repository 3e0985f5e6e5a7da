package com.velretec.om.model;

import com.velretec.om.model.types.AccessTypes;

/**
 * User feature declared on a CLU: a typed variable with a default (start) value, the value last
 * read from the CLU, and whether the CLU keeps it across restarts. It is read and written.
 */
public class DefinedFeature extends AbstractFeature {

	private ParamTypeDescriptor type;
	private String defaultValue;
	private String currentValue;
	private boolean persist;
	private boolean removed;

	@Override
	public ParamTypeDescriptor getType() {
		return type;
	}

	public void setType(ParamTypeDescriptor type) {
		this.type = type;
	}

	@Override
	public AccessTypes getAccessType() {
		return AccessTypes.ALL;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(String currentValue) {
		this.currentValue = currentValue;
	}

	public boolean isPersist() {
		return persist;
	}

	public void setPersist(boolean persist) {
		this.persist = persist;
	}

	@Override
	public boolean isRemoved() {
		return removed;
	}

	@Override
	public void setRemoved(boolean remove) {
		this.removed = remove;
	}

	@Override
	public String getAccessPath() {
		return getName();
	}
}
