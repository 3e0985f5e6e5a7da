/*
 * Runs a task synchronously and logs, at debug level, its start and its duration in milliseconds;
 * if the task throws, the exception propagates and the end line is not logged.
 */
package com.velretec.om.model.util;

import java.time.Duration;
import java.time.Instant;

import org.apache.log4j.Logger;

public class TimeUtils {

    private static Logger log = Logger.getLogger(TimeUtils.class);

    public static void odpalZaloguj(Runnable runnable, String info) {
        log.debug("Start: " + info);
        Instant start = Instant.now();
        runnable.run();
        Instant end = Instant.now();
        long czas = Duration.between(start, end).toMillis();
        log.debug("End " + info + " in " + czas);

    }
}
