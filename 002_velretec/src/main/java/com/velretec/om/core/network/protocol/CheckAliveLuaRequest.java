/*
 * Builds a liveness probe that names the local host and a session id and runs a checkAlive()
 * command, accepting any reply that begins with "resp:".
 */
package com.velretec.om.core.network.protocol;

import com.velretec.om.core.network.SessionId;

import java.net.InetAddress;

public class CheckAliveLuaRequest extends Request {

	public static String COMMAND = "checkAlive()";
	private InetAddress localAddress;

	public CheckAliveLuaRequest(InetAddress localAddress) {
		this.localAddress = localAddress;
	}

	@Override
	public byte[] getData() {
		StringBuilder command = new StringBuilder();
		command.append("req:");
		command.append(localAddress.getHostAddress());
		command.append(":");
		command.append(SessionId.generate());
		command.append(":");
		command.append(COMMAND);
		return command.toString().getBytes();
	}

	@Override
	public ExpResponse getExpResponse() {
		return new ExpResponse() {
			@Override
			public boolean isValid(byte[] responseData) {
				String stringResponse = new String(responseData);
				return stringResponse.startsWith("resp:");
			}
		};
	}
}
