package com.velretec.om.exceptions;

/**
 * A Lua file being imported does not have the expected script layout (a function line without a
 * name, or an argument tag without "name=value").
 */
public class ScriptFormatException extends Exception {

	private static final long serialVersionUID = 1L;

	public ScriptFormatException() {
		super("Incorrect script format");
	}
}
