/*
 * Converts epoch milliseconds to epoch seconds plus the system zone's offset at that instant, e.g.
 * 0 ms at UTC+2 gives 7200.
 */
package com.velretec.om.utils;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

public class TimeZoneUtils {
    public static long getLocalEpochSecond(long epochMilli) {
        Instant timestamp = Instant.ofEpochMilli(epochMilli);
        ZonedDateTime zonedTimestamp = timestamp.atZone(ZoneId.systemDefault());
        return zonedTimestamp.toEpochSecond() + zonedTimestamp.getOffset().getTotalSeconds();
    }
}
