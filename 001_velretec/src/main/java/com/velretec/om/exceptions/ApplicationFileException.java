package com.velretec.om.exceptions;

/**
 * The file of an application installed on a CLU could not be processed; carries the application's
 * name for the error message.
 */
public class ApplicationFileException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String applicationName;

	public ApplicationFileException(String applicationName, Throwable cause) {
		super(applicationName, cause);
		this.applicationName = applicationName;
	}

	public String getApplicationName() {
		return applicationName;
	}
}
