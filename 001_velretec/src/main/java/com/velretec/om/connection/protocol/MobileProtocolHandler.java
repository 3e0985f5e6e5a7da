package com.velretec.om.connection.protocol;

import java.io.IOException;
import java.net.Socket;

/**
 * Reads one request from a mobile device connection and writes the response back on it.
 */
public interface MobileProtocolHandler {

	/**
	 * @return the request text, or <code>null</code> if the device closed the connection first
	 */
	String readRequest(Socket socket) throws IOException;

	void writeResponse(Socket socket, String response) throws IOException;
}
