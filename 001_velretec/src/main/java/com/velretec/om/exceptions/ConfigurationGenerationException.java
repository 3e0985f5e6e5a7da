package com.velretec.om.exceptions;

/**
 * The Lua configuration of an object cannot be generated; the message names the object and what
 * is wrong with it.
 */
public class ConfigurationGenerationException extends Exception {
	private static final long serialVersionUID = 1L;
	private final String objectName;

	public ConfigurationGenerationException(final String objectName, final String errorMessage) {
		super(objectName + ": " + errorMessage);
		this.objectName = objectName;
	}

	public String getObjectName() {
		return objectName;
	}
}
