package com.velretec.om.utils;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Util class providing methods to run code in single thread in separate executor.
 * Usage example:
 * Executor exec = ThreadUtils.createExecutorWithNamePattern("Log-%d")
 * exec.execute(() -&gt; some code);
 */
public final class ThreadUtils {

    /**
     * Throws so that even a reflective call cannot create an instance.
     */
    private ThreadUtils() {
        throw new AssertionError("Instantiating utility class.");
    }

    /**
     * Creates new executor for single thread with name pattern.
     * @param threadNamePattern name pattern eg. "Log-%d"
     * @return new executor
     */
    public static Executor createExecutorWithNamePattern(String threadNamePattern) {
        // single thread
        int poolSize = 1;
        // build with guava
        ThreadFactory threadFactory = new ThreadFactoryBuilder()
                .setDaemon(true)
                .setNameFormat(threadNamePattern)
                .build();
        // fill new executor with custom thread factory
        return Executors.newFixedThreadPool(poolSize, threadFactory);
    }
}
