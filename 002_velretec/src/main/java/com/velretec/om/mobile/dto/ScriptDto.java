/*
 * Describes a script element by name and argument string, plus the cluSerialNumber and cluObjectId
 * references it carries.
 */
package com.velretec.om.mobile.dto;

public class ScriptDto extends ProjectElementDto {

	/**
	 * Arguments travel as one string; no parsing or splitting happens here.
	 */
	private String arguments;
	/**
	 * Serial is a Long but the object id a String, so the JSON must give the serial as a number,
	 * and an absent serial stays null.
	 */
	private Long cluSerialNumber;
	private String cluObjectId;
	private String name;

	public void setArguments(String arguments) {
		this.arguments = arguments;
	}

	public String getArguments() {
		return arguments;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Long getCluSerialNumber() {
		return cluSerialNumber;
	}

	public void setCluSerialNumber(Long cluSerialNumber) {
		this.cluSerialNumber = cluSerialNumber;
	}

	public String getCluObjectId() {
		return cluObjectId;
	}

	public void setCluObjectId(String cluObjectId) {
		this.cluObjectId = cluObjectId;
	}

}
