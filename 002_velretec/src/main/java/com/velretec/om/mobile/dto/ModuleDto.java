/*
 * Pairs a module name and its device objects with a nested ModuleInfoDto holding the module's
 * serial number and version identifiers.
 */
package com.velretec.om.mobile.dto;

public class ModuleDto extends ProjectElementDto {

	/**
	 * Nested object, so its fields are read from a sub-object in the JSON under the key
	 * moduleInfoDto.
	 */
	private ModuleInfoDto moduleInfoDto;
	private String moduleName;
	private DeviceObjectDto[] deviceObjects;

	public ModuleInfoDto getModuleInfoDto() {
		return moduleInfoDto;
	}

	public void setModuleInfoDto(ModuleInfoDto moduleInfoDto) {
		this.moduleInfoDto = moduleInfoDto;
	}

	public void setDeviceObjects(DeviceObjectDto[] deviceObjects) {
		this.deviceObjects = deviceObjects;
	}

	public DeviceObjectDto[] getDeviceObjects() {
		return deviceObjects;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

}
