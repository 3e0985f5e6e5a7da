package com.velretec.om.udp;

/**
 * Counts failed UDP exchanges with CLUs (requests left without a reply), so a discovery run can log
 * how many happened since it reset the count.
 */
public final class UdpStatistics {

	/** Failed exchanges since the last reset. */
	public static volatile int errorCount;

	private UdpStatistics() {
	}

	public static synchronized void reset() {
		errorCount = 0;
	}

	public static synchronized void recordError() {
		errorCount++;
	}
}
