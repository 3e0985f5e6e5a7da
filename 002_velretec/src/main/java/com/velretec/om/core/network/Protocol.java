package com.velretec.om.core.network;

/**
 * Transport kinds, each carrying a port number in its public port field.
 */
public enum Protocol {

    CLU_UDP(1234),
    CLU_TCP(2001),
    ZIP_GATEWAY_UPD(4123);

    public final int port;

    Protocol(int port) {
        this.port = port;
    }

}
