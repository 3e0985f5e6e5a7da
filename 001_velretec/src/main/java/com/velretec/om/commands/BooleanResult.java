package com.velretec.om.commands;

/**
 * An answer handed back from a runnable executed on another thread (e.g. a question asked on the
 * UI thread with syncExec): false until the runnable sets it.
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
