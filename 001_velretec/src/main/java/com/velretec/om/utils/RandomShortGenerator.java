package com.velretec.om.utils;

import java.util.Random;

/**
 * Utility class to generate random short.
 */
public class RandomShortGenerator {

    private static Random random = new Random();

    /**
     * Generate a random number from 0 to 65533
     *
     * @return random number
     */
    public static Integer nextRandomShort() {
        return random.nextInt(0x00FFFE);
    }
}
