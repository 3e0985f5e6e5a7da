/*
 * Sends a liveness probe carrying the host address and a per-instance session id, and accepts only
 * replies echoing that same id.
 */
package com.velretec.om.core.network.protocol;

import com.velretec.om.core.network.SessionId;

import java.net.InetAddress;

public class CheckAliveRequest extends Request {

	private String request;
	private String expectedResponse;
	/**
	 * Set once per instance before the constructor body builds both strings, so repeated sends
	 * reuse one id and the expected reply matches it.
	 */
	private String sessionId = SessionId.generate();

	public CheckAliveRequest(InetAddress address) {
	  if(address == null) throw new RuntimeException("Host address is null");
		request = "req_check_alive:" + address.getHostAddress() + ":" + sessionId;
		expectedResponse = "resp_check_alive:" + sessionId;
	}

	@Override
	public byte[] getData() {
		return request.getBytes();
	}

	@Override
	public ExpResponse getExpResponse() {
		return new ExpResponse() {
			@Override
			public boolean isValid(byte[] responseData) {
				String stringResponse = new String(responseData);
				return stringResponse.startsWith(expectedResponse);
			}
		};
	}
}
