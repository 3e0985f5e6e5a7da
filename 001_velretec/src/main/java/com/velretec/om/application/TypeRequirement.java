/*
 * Pairs an accepted I/O type name with a minimum version and a display label.
 * ApplicationInterface.isCompatible matches object type names against typeName and compares the
 * hex-parsed module firmware API version with minVersion.
 */
package com.velretec.om.application;

public class TypeRequirement {

	private String typeName;
	private long minVersion;
	private String label;

	public String getTypeName() {
		return this.typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public long getMinVersion() {
		return this.minVersion;
	}

	public void setMinVersion(long minVersion) {
		this.minVersion = minVersion;
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return this.getTypeName() + " " + this.getLabel() + " MinVer. " + this.getMinVersion();
	}
}
