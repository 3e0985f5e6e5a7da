/*
 * Holds fixed values for TFTP transfers: a server port, file paths built by joining a drive-style
 * root with a name, and retry, timeout and mode numbers.
 */
package com.velretec.om.core.network.tftp;

public final class TftpConstants {

    private TftpConstants() {
    }

    /**
     * The Java literal is a single backslash, so BASE_PATH becomes a:\ and CONFIG_JSON_FILEPATH
     * becomes a:\CONFIG.JSON.
     */
    public static final String SEPARATOR = "\\";
    /**
     * 69 is the standard TFTP server port.
     */
    public static final int SERVER_PORT = 69;
    public static final String BASE_PATH = "a:" + SEPARATOR;
    public static final String DEBUG_PATH = "m:" + SEPARATOR;
    /**
     * This has the same root as DEBUG_PATH but is a separate constant, so editing one leaves the
     * other unchanged.
     */
    public static final String FIRMWARE_PATH = "m:" + SEPARATOR;
    public static final String CONFIG_JSON_FILEPATH = BASE_PATH + "CONFIG.JSON";
    public static final String DIAGNOSTIC_PACK_JSON_FILEPATH = DEBUG_PATH + "DIAGNOSTIC_PACK.JSON";
    public static final String CLU_FIRMWARE_FILEPATH = FIRMWARE_PATH + "image.fw";

    public static final int START_TFTP_REPEAT_COUNT = 5;
    public static final int CLIENT_MAX_TIMEOUTS = 3;
    public static final int CLIENT_DEFAULT_TIMEOUT = 15000;
    public static final int CLIENT_OPERATION_TIMEOUT = 120000;
    public static final int BINARY_MODE = 1;
    public static final int ASCII_MODE = 0;

}
