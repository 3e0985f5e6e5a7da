/*
 * Hands out increasing long ids starting one above the class-load time in milliseconds; AtomicLong
 * gives concurrent callers distinct values.
 */
package com.velretec.om.mobile.gui;

import java.util.concurrent.atomic.AtomicLong;

public class IdGenerator {

    private static AtomicLong counter = new AtomicLong(System.currentTimeMillis());

    public static long nextId(Class<?> clazz) {
        return counter.addAndGet(1);
    }
}
