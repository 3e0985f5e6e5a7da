package com.velretec.om.commands;

/**
 * A yes/no answer handed from a task that runs on another thread (syncExec, a progress dialog)
 * back to its caller. It starts false and is only ever switched to true.
 */
public class BooleanResult {

	private volatile boolean value;

	public void setTrue() {
		value = true;
	}

	public void set() {
		setTrue();
	}

	public boolean getValue() {
		return value;
	}

	public boolean getResult() {
		return value;
	}
}
