package com.velretec.om.mobile.dto;

/**
 * Plain data holder. Every field is a wrapper type or a reference and stays null until set.
 */
public class DeviceObjectDto extends ProjectElementDto {
	/** CLU serial number in which the Device Object resides */
	private Long cluSerialNumber;

	/** CLU object ID in which the Device Object resides */
	private String cluObjectId;

	/** Object ID for the Device Object */
	private String objectId;

	/** Module information for the Device Object */
	private ModuleInfoDto moduleInfoDto;

	/** Object type ID for the Device Object */
	private Long objectTypeId;

	/** Object type name for the Device Object */
	private String objectTypeName;
	
	/** Source receiver type */
	private Integer sourceReceiverType;

	/**
	 * @param cluSerialNumber
	 *            the cluSerialNumber to set
	 */
	public void setCluSerialNumber(Long cluSerialNumber) {
		this.cluSerialNumber = cluSerialNumber;
	}

	/**
	 * @return the cluSerialNumber
	 */
	public Long getCluSerialNumber() {
		// A null value unboxed into a long throws NullPointerException.
		return cluSerialNumber;
	}

	/**
	 * @param cluObjectId
	 *            the cluObjectId to set
	 */
	public void setCluObjectId(String cluObjectId) {
		this.cluObjectId = cluObjectId;
	}

	/**
	 * @return the cluObjectId
	 */
	public String getCluObjectId() {
		return cluObjectId;
	}

	/**
	 * @param objectId
	 *            the objectId to set
	 */
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	/**
	 * @return the objectId
	 */
	public String getObjectId() {
		return objectId;
	}

	/**
	 * @param objectTypeId
	 *            the objectTypeId to set
	 */
	public void setObjectTypeId(Long objectTypeId) {
		this.objectTypeId = objectTypeId;
	}

	/**
	 * @return the objectTypeId
	 */
	public Long getObjectTypeId() {
		// May be null. Unboxing it into a long throws NullPointerException.
		return objectTypeId;
	}

	/**
	 * @param objectTypeName
	 *            the objectTypeName to set
	 */
	public void setObjectTypeName(String objectTypeName) {
		this.objectTypeName = objectTypeName;
	}

	/**
	 * @return the objectTypeName
	 */
	public String getObjectTypeName() {
		return objectTypeName;
	}

	/**
	 * @return moduleInfoDto
	 */
	public ModuleInfoDto getModuleInfoDto() {
		// Returns the stored reference; no copy is made.
		return moduleInfoDto;
	}

	/**
	 * @param moduleInfoDto
	 *            the moduleInfoDto to set
	 */
	public void setModuleInfoDto(ModuleInfoDto moduleInfoDto) {
		this.moduleInfoDto = moduleInfoDto;
	}

	/**
	 * May be null. Unboxing it into an int throws NullPointerException.
	 */
	public Integer getSourceReceiverType() {
		return sourceReceiverType;
	}

	public void setSourceReceiverType(Integer sourceReceiverType) {
		this.sourceReceiverType = sourceReceiverType;
	}	

}
