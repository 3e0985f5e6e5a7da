package com.velretec.om.network;

import org.apache.log4j.Logger;

/**
 * Between two attempts of a request to a CLU: counts the failed attempt under the action's name
 * (see {@link CounterRegistry}) and waits a second before the next one.
 */
public final class RetryHelper {
	static final long PAUSE_MS = 1000;
	private static final Logger LOG = Logger.getLogger(RetryHelper.class);

	private RetryHelper() {
	}

	public static void pause(String actionId) {
		CounterRegistry.increment(actionId);
		try {
			Thread.sleep(PAUSE_MS);
		} catch (InterruptedException e) {
			LOG.debug("Retry pause interrupted for " + actionId);
			Thread.currentThread().interrupt();
		}
	}
}
