/*
 * Describes a virtual object element: its own object id, the cluSerialNumber and cluObjectId it
 * refers to, and its object type by id, name and version.
 */
package com.velretec.om.mobile.dto;

public class VirtualObjectDto extends ProjectElementDto {

	/**
	 * Long fields are boxed, so a missing serial, type version or type id reads back as null, not
	 * zero.
	 */
	private Long cluSerialNumber;
	private String cluObjectId;
	/**
	 * Kept apart from cluObjectId; the two ids are set and read independently.
	 */
	private String objectId;
	private Long typeVersion;
	private Long objectTypeId;
	private String objectTypeName;

	public void setCluSerialNumber(Long cluSerialNumber) {
		this.cluSerialNumber = cluSerialNumber;
	}

	public Long getCluSerialNumber() {
		return cluSerialNumber;
	}

	public void setCluObjectId(String cluObjectId) {
		this.cluObjectId = cluObjectId;
	}

	public String getCluObjectId() {
		return cluObjectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setTypeVersion(Long typeVersion) {
		this.typeVersion = typeVersion;
	}

	public Long getTypeVersion() {
		return typeVersion;
	}

	public void setObjectTypeId(Long objectTypeId) {
		this.objectTypeId = objectTypeId;
	}

	public Long getObjectTypeId() {
		return objectTypeId;
	}

	public String getObjectTypeName() {
		return objectTypeName;
	}

	public void setObjectTypeName(String objectTypeName) {
		this.objectTypeName = objectTypeName;
	}

}
