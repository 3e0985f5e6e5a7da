/*
 * Checked exception whose fixed message only says whether the command was null; the command itself
 * is not kept.
 */
package com.velretec.om.exceptions;

public class EmptyEventCommandException extends Exception {
	private static final long serialVersionUID = -4797637034842052249L;

	public EmptyEventCommandException(final String command) {
		super(command == null ? "Null command for event" : "Empty command for event");
	}
}
