package com.velretec.om.utils;

import java.io.IOException;

/**
 * Executed through syncExec, so onError runs on the UI thread.
 */
class FetchErrorNotifier implements Runnable {
	final FetchValuesTask owner;
	private final IOException error;

	FetchErrorNotifier(FetchValuesTask task, IOException e) {
		this.owner = task;
		this.error = e;
	}

	@Override
	public void run() {
		owner.callback.onError(error, owner.notifyOnError);
	}
}
