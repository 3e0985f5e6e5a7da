/*
 * Carries one project element's hardware and firmware identifiers plus the device objects under
 * it; Jackson fills it through the setters when the "type" property names this class.
 */
package com.velretec.om.mobile.dto;

public class CluDto extends ProjectElementDto {

	/**
	 * Boxed Long fields stay null when the JSON omits them, so callers must check before unboxing.
	 */
	private Long hardwareType;
	private Long hardwareVersion;
	private Long firmwareType;
	private Long firmwareApiVersion;
	/**
	 * The array is stored and returned as given, not copied.
	 */
	private DeviceObjectDto[] deviceObjects;

	public void setHardwareType(Long hardwareType) {
		this.hardwareType = hardwareType;
	}

	public Long getHardwareType() {
		return hardwareType;
	}

	public void setHardwareVersion(Long hardwareVersion) {
		this.hardwareVersion = hardwareVersion;
	}

	public Long getHardwareVersion() {
		return hardwareVersion;
	}

	public void setFirmwareType(Long firmwareType) {
		this.firmwareType = firmwareType;
	}

	public Long getFirmwareType() {
		return firmwareType;
	}

	public void setFirmwareApiVersion(Long firmwareApiVersion) {
		this.firmwareApiVersion = firmwareApiVersion;
	}

	public Long getFirmwareApiVersion() {
		return firmwareApiVersion;
	}

	public void setDeviceObjects(DeviceObjectDto[] deviceObjects) {
		this.deviceObjects = deviceObjects;
	}

	public DeviceObjectDto[] getDeviceObjects() {
		return deviceObjects;
	}

}
