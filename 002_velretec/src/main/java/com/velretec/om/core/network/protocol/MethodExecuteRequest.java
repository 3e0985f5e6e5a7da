package com.velretec.om.core.network.protocol;

import com.velretec.om.core.network.SessionId;

public class MethodExecuteRequest extends Request{

	private static final String SEND_REQUEST_TEMPLATE = "req:%s:%s:%s:set(%s, %s)";

	private static final String EXPECTED_RESPONSE_TEMPLATE = "resp:%s:%s:nil";

	private final String sendRequestCommand;
	private final String expectedResponseCommand;

	public MethodExecuteRequest(String hostIpAddress, String cluIpAddress, String cluName, String methodId,
			String value) {
		// The id is generated once per instance, so resending the same object reuses the id.
		String id = generateRandomString();

		// Both strings are built eagerly, so getData and the reply check stay fixed for this
		// instance.
		this.sendRequestCommand = String.format(SEND_REQUEST_TEMPLATE, hostIpAddress, id, cluName, methodId, value);
		this.expectedResponseCommand = String.format(EXPECTED_RESPONSE_TEMPLATE, cluIpAddress, id);
	}

	private String generateRandomString() {
		return SessionId.generate();
	}

	@Override
	public byte[] getData() {
		StringBuilder commandBuilder = new StringBuilder();
		commandBuilder.append(sendRequestCommand);

		return commandBuilder.toString().getBytes();
	}

	@Override
	public ExpResponse getExpResponse() {
		return new ExpResponse() {

			@Override
			public boolean isValid(byte[] responseBytes) {
				String stringResponse = new String(responseBytes);

				// Matching is exact, so extra bytes, another id or any result other than nil make
				// the reply invalid.
				return stringResponse.equals(expectedResponseCommand);
			}
		};
	}
}
