package com.velretec.om.commands;

/**
 * A yes/no answer handed back from a runnable (dialog, progress task) to the code that started it.
 * It starts false and can only be set to true.
 */
public class BooleanResult {
	private volatile boolean value;

	public void setTrue() {
		value = true;
	}

	public boolean getValue() {
		return value;
	}
}
