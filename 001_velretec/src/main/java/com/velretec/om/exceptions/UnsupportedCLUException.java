/*
 * Checked exception describing a CLU by firmware type and version and by hardware type and
 * version; the no-argument constructor sets all four to empty strings.
 */
package com.velretec.om.exceptions;

import com.velretec.Messages;

public class UnsupportedCLUException extends Exception {
	private static final String HARDWARE_VERSION_PREFIX = "\nHardwareVersion: ";
	private static final String HARDWARE_TYPE_PREFIX = "\nHardwareType: ";
	private static final String FIRMWARE_VERSION_PREFIX = "\nFirmwareVersion: ";
	private static final String FIRMWARE_TYPE_PREFIX = "FirmwareType: ";

	private static final long serialVersionUID = 910199059474193691L;
	
	private final String firmwareType;
	private final String firmwareVersion;
	private final String hardwareType;
	private final String hardwareVersion;

	public UnsupportedCLUException(final String firmwareType, final String firmwareVersion, final String hardwareType,
	        final String hardwareVersion) {
		this.firmwareType = firmwareType;
		this.firmwareVersion = firmwareVersion;
		this.hardwareType = hardwareType;
		this.hardwareVersion = hardwareVersion;
	}
	
	public UnsupportedCLUException() {
		this.firmwareType = "";
		this.firmwareVersion = "";
		this.hardwareType = "";
		this.hardwareVersion = "";
	}

	public String getFirmwareType() {
		return firmwareType;
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public String getHardwareType() {
		return hardwareType;
	}

	public String getHardwareVersion() {
		return hardwareVersion;
	}
	
	/**
	 * Builds one labelled line per value, with each prefix but the first starting a new line, and
	 * ends with a newline: firmware A, version 1, hardware B, version 2 gives FirmwareType: A,
	 * FirmwareVersion: 1, HardwareType: B and HardwareVersion: 2 on four lines, and a null value
	 * prints as null through string concatenation.
	 */
	public String getDetails() {
		String result = FIRMWARE_TYPE_PREFIX 	+ getFirmwareType() 	+ FIRMWARE_VERSION_PREFIX 	+ getFirmwareVersion() 	+ HARDWARE_TYPE_PREFIX 		+ getHardwareType()		+ HARDWARE_VERSION_PREFIX 	+ getHardwareVersion();
		result += "\n";
		return result;
	}

	/**
	 * Puts the localized title and a colon on the first line, above the details block.
	 */
	@Override
	public String getMessage() {		
		String result = Messages.message_notsupportedclu_lblTitle + ":\n" + getDetails();

		return result;
	}
}
