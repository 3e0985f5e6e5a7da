/*
 * Checked exception carrying just the message passed to its constructor.
 */
package com.velretec.om.exceptions;

public class MessageOnlyException extends Exception {

	private static final long serialVersionUID = 3159667623684823037L;

	public MessageOnlyException(final String message) {
		super(message);
	}

}
