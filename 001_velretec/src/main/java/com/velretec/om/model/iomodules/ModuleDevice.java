/*
 * Identifies one hardware module by a serial number and three hex strings for hardware class,
 * firmware type and firmware API version, plus an active flag and an inner name. The numeric
 * getters parse those strings in base 16. Equality and hashing use the serial number and all three
 * strings, and a variant of equals drops the API version. It meets the tree-object contract with
 * fixed answers: no name or access path, never removed, always visible, and setters that ignore
 * their input.
 */
package com.velretec.om.model.iomodules;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.model.BaseDefinition;
import com.velretec.om.model.interfaces.ISpecificTreeObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class ModuleDevice implements ISpecificTreeObject {

	public static final String UNKNOWN_MODULE_NAME = "UNKNOW_MODULE";

	// module type informations
	private long moduleID;
	private String moduleClass; // HEX
	private String moduleTypeFirmware; // HEX
	private String moduleVersion; // HEX
	
	/**
	 * Starts true; ModuleObject.isActive reports false for every object on a module whose flag is
	 * false.
	 */
	private boolean active = true;
	private String innerName;

	@Deprecated
	private Map<String, BaseDefinition> moduleInterface = new HashMap<>();
	
	public ModuleDevice() {
	}
	
	public long getSerialNumber() {
		return moduleID;
	}

	public void setSerialNumber(long moduleID) {
		this.moduleID = moduleID;
	}

	public String getHwTypeHex() {
		return moduleClass;
	}

	public long getHwType() {
		// Needs a valid hex string: "1A" gives 26, while null or a non-hex value throws
		// NumberFormatException; the other two numeric getters work the same way.
		return Long.parseLong(moduleClass, 16);
	}

	public void setHwTypeHex(String moduleClass) {
		this.moduleClass = moduleClass;
	}

	public String getFwTypeHex() {
		return moduleTypeFirmware;
	}

	public long getFwType() {
		return Long.parseLong(moduleTypeFirmware, 16);
	}

	public void setFwTypeHex(String typeFirmware) {
		this.moduleTypeFirmware = typeFirmware;
	}

	public String getFwApiVersionHex() {
		return moduleVersion;
	}

	public long getFwApiVersion() {
		return Long.parseLong(moduleVersion, 16);
	}

	public void setFwApiVersionHex(String moduleVersion) {
		this.moduleVersion = moduleVersion;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getInnerName() {
		return innerName;
	}

	public void setInnerName(String innerName) {
		this.innerName = innerName;
	}

	@Override
	public String toString() {
		// Shows the module type name, looked up by hardware class hex in the shared interface,
		// then the serial number in parentheses.
		return String.format("%s (%s)", CLUIOMInterface.getInstance().getModuleNameByHex(moduleClass), moduleID);
	}

	@Override
	public int hashCode() {
		// Uses the same four fields as equals, so equal modules get equal hash codes.
		HashCodeBuilder hcb = new HashCodeBuilder();
		hcb.append(moduleID);
		hcb.append(moduleClass);
		hcb.append(moduleTypeFirmware);
		hcb.append(moduleVersion);
		return hcb.toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ModuleDevice) {
			ModuleDevice other = (ModuleDevice) obj;
			if (moduleID == other.moduleID && Objects.equals(this.moduleClass, other.moduleClass)
					&& Objects.equals(this.moduleTypeFirmware, other.moduleTypeFirmware)
					&& Objects.equals(this.moduleVersion, other.moduleVersion)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * With the flag set, matches on serial number, hardware class and firmware type only, so
	 * modules that differ only in API version count as equal; without the flag it uses the full
	 * equals.
	 */
	public boolean equals(Object obj, boolean ignoreModuleVersion) {
		if (!ignoreModuleVersion) {
			return equals(obj);
		}
		if (obj instanceof ModuleDevice) {
			ModuleDevice other = (ModuleDevice) obj;
			if (this.moduleID == other.moduleID &&
					Objects.equals(this.moduleClass, other.moduleClass) &&
					Objects.equals(this.moduleTypeFirmware, other.moduleTypeFirmware)) {
				return true;
			}
			return false;

		}
		return false;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public boolean isRemoved() {
		return false;
	}

	@Override
	public void setRemoved(boolean remove) {
	}

	@Override
	public void setName(String name) {
	}

	@Override
	public String getAccessPath() {
		return null;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public void setVisible(boolean visible) {
	}
}
