package com.velretec.om.exceptions;

/**
 * A file with scripts downloaded from a CLU could not be processed (the file on the CLU is
 * incorrect).
 */
public class ScriptProcessingException extends Exception {

	private static final long serialVersionUID = 1L;

	public ScriptProcessingException(String message, Throwable cause) {
		super(message, cause);
	}
}
