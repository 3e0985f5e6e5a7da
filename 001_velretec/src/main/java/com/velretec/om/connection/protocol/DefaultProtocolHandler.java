package com.velretec.om.connection.protocol;

import com.velretec.om.net.protocol.ProtocolConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Line protocol of the mobile devices: a request is one text line ("register:...", "ping:...",
 * "res:sendfile:..."), and so is the response. Reading waits at most
 * {@link ProtocolConstants#TIMEOUT_MS}.
 */
public class DefaultProtocolHandler implements MobileProtocolHandler {

	@Override
	public String readRequest(Socket socket) throws IOException {
		socket.setSoTimeout(ProtocolConstants.TIMEOUT_MS);
		BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		String line = reader.readLine();
		return line != null ? line.trim() : null;
	}

	@Override
	public void writeResponse(Socket socket, String response) throws IOException {
		OutputStream out = socket.getOutputStream();
		out.write((response + "\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
	}
}
