/*
 * Checked exception that carries only the message given to it.
 */
package com.velretec.om.exceptions;

public class MessageException extends Exception {

	private static final long serialVersionUID = -364423832201344338L;

	public MessageException(String message) {
		super(message);
	}
}
