/*
 * Shifts an epoch-millisecond instant into seconds of local wall-clock time by adding the system
 * zone's offset at that instant.
 */
package com.velretec.om.utils;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

public class TimeUtils {

	public static long toLocalEpochSeconds(long millisFromEpoch) {
		Instant date = Instant.ofEpochMilli(millisFromEpoch);
		ZonedDateTime zonedDateTime = date.atZone(ZoneId.systemDefault());
		long seconds = zonedDateTime.toEpochSecond();
		long offsetSeconds = zonedDateTime.getOffset().getTotalSeconds();
		// For example, 3,600,000 ms in a +02:00 zone gives 3600 + 7200 = 10800.
		return seconds + offsetSeconds;
	}
}
