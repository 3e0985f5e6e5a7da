/*
 * Package-private contract for connecting to a host as a Session and closing.
 */
package com.velretec.om.network;

/**
 * Client interface
 */
interface Client {
    Session connect(String host) throws Exception;

    void close();
}
