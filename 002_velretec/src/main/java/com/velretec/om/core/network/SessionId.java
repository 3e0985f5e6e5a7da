/*
 * Generates random session ids as eight-character, zero-padded lowercase hex strings.
 */
package com.velretec.om.core.network;

import java.util.Random;

public class SessionId {

    private static Random randomGenerator = new Random();

    public static String generate() {
        // nextInt(65534) gives 0..65533, at most four hex digits, so a value such as "fffd" is
        // padded to "0000fffd".
        String sessionId = Integer.toHexString(randomGenerator.nextInt(Short.MAX_VALUE * 2));
        while (sessionId.length() < 8) {
            sessionId = "0" + sessionId;
        }

        return sessionId;
    }
}
