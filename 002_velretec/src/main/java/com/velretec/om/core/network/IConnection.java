/*
 * Contract shared by the TCP and UDP pooled connections: send a request, receive a response for an
 * expected-response descriptor, report the endpoint, and report whether the connection is closed.
 */
package com.velretec.om.core.network;

import com.velretec.om.core.network.protocol.ExpResponse;
import com.velretec.om.core.network.protocol.Request;
import com.velretec.om.core.network.protocol.Response;

import java.io.IOException;

public interface IConnection {

    int DEFAULT_BUFFER_SIZE = 2048;
    int DEFAULT_TIMEOUT = 2000;

    void send(Request request) throws IOException;
    Response receive(ExpResponse expResponse) throws IOException;
    ConnectionInfo getConnectionInfo();
    boolean isClosed();

}
