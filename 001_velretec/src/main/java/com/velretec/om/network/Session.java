/*
 * Package-private contract for a named session opened with open(), which may throw any exception.
 */
package com.velretec.om.network;

interface Session {
    String getName();

    void open() throws Exception;
}
