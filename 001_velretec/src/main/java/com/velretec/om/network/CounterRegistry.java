package com.velretec.om.network;

import java.util.Map;
import java.util.TreeMap;

/**
 * Helper class for counting occurrences per key.
 */
public class CounterRegistry {

    /**
     * Static map shared by all callers. Keys iterate in sorted order, and a TreeMap with natural
     * ordering rejects null keys.
     */
    public static final Map<String, Integer> counters = new TreeMap<>();

    /**
     * Clear list with counters
     */
    public static void reset() {
        counters.clear();
    }

    /**
     * Increase value in map for key id
     *
     * @param id counter key
     */
    public static void increment(String id) {
        Integer count;
        // The first call for a key stores 1, and each later call adds one, so three calls give 3.
        if ((count = counters.get(id)) != null) {
            counters.put(id, ++count);
        } else {
            counters.put(id, 1);
        }
    }
}
