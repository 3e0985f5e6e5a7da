/*
 * Sends "req_refresh_config" and accepts a reply only if its text starts with
 * "resp_refresh_config:".
 */
package com.velretec.om.core.network.protocol;

public class RefreshConfigRequest extends Request {

	public static String COMMAND = "req_refresh_config";

	@Override
	public byte[] getData() {
		StringBuilder command = new StringBuilder();
		command.append(COMMAND);
    return command.toString().getBytes();
	}

	@Override
	public ExpResponse getExpResponse() {
		return new ExpResponse() {
			@Override
			public boolean isValid(byte[] responseData) {
				// Bytes are decoded with the platform default charset, matching how getData
				// encodes the request.
				String stringResponse = new String(responseData);
				return stringResponse.startsWith("resp_refresh_config:");
			}
		};
	}
}
