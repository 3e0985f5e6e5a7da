/*
 * Runnable given to syncExec that passes a ClientRegisterTask's IOException and notifyOnError flag
 * to that task's callback onError.
 */
package com.velretec.om.utils;

import java.io.IOException;

class RegisterErrorNotifier implements Runnable {
	final ClientRegisterTask owner;
	private final IOException error;

	RegisterErrorNotifier(ClientRegisterTask task, IOException e) {
		this.owner = task;
		this.error = e;
	}
	@Override
	public void run() {
		owner.callback.onError(error, owner.notifyOnError);	
	}
}
