package com.velretec.om.exceptions;

/**
 * An address range whose bounds are wrong, such as a start after the end: a wrong network setting.
 */
public class InvalidRangeException extends ConfigurationException {

	private static final long serialVersionUID = 1L;

	public InvalidRangeException(final String message) {
		super(message);
	}
}
