/*
 * Holds a module's serial number together with hardware and firmware type and version numbers, and
 * is nested inside ModuleDto.
 */
package com.velretec.om.mobile.dto;

public class ModuleInfoDto {

	/**
	 * Kept as text while the identifiers below are Long, so a serial that is not a plain number
	 * still fits.
	 */
	private String moduleSerialNumber;
	/**
	 * Boxed types let an absent JSON field remain null instead of defaulting to zero.
	 */
	private Long hardwareType;
	private Long hardwareVersion;
	private Long firmwareType;
	private Long firmwareApiVersion;

	public String getModuleSerialNumber() {
		return moduleSerialNumber;
	}

	public void setModuleSerialNumber(String moduleSerialNumber) {
		this.moduleSerialNumber = moduleSerialNumber;
	}

	public Long getHardwareType() {
		return hardwareType;
	}

	public void setHardwareType(Long hardwareType) {
		this.hardwareType = hardwareType;
	}

	public Long getHardwareVersion() {
		return hardwareVersion;
	}

	public void setHardwareVersion(Long hardwareVersion) {
		this.hardwareVersion = hardwareVersion;
	}

	public Long getFirmwareType() {
		return firmwareType;
	}

	public void setFirmwareType(Long firmwareType) {
		this.firmwareType = firmwareType;
	}

	public Long getFirmwareApiVersion() {
		return firmwareApiVersion;
	}

	public void setFirmwareApiVersion(Long firmwareApiVersion) {
		this.firmwareApiVersion = firmwareApiVersion;
	}

}
