package com.velretec.om.exceptions;

/**
 * A CLU configuration file could not be read or parsed; the cause tells why.
 */
public class ConfigException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConfigException(final Throwable cause) {
		super(cause);
	}

	public ConfigException(final String message) {
		super(message);
	}
}
