package com.velretec.om.network;

import org.apache.log4j.Logger;

/**
 * Pause between two attempts of a request to a CLU that got no usable reply.
 */
public final class RetryHelper {

	/** Wait between attempts, in milliseconds (the other CLU retries wait 1000 ms as well). */
	static final long RETRY_DELAY_MS = 1000;

	private static final Logger LOGGER = Logger.getLogger(RetryHelper.class);

	private RetryHelper() {
	}

	/**
	 * Sleeps for the retry delay. An interrupt ends the pause early and is kept on the thread.
	 *
	 * @param caller
	 *            name of the retrying action, for the log
	 */
	public static void pause(String caller) {
		LOGGER.debug(caller + ": retrying in " + RETRY_DELAY_MS + " ms");
		try {
			Thread.sleep(RETRY_DELAY_MS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
