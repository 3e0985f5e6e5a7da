/*
 * Sends "req_start_ftp" and counts the reply as success only if its text begins with "resp:OK".
 */
package com.velretec.om.core.network.protocol;

public class StartTftpRequest extends Request {

	public static String COMMAND = "req_start_ftp";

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
				String stringResponse = new String(responseData);
				// Prefix match, so "resp:OK" followed by any further text also passes, while
				// "resp:ERROR" fails.
				return stringResponse.startsWith("resp:OK");
			}
		};
	}
}
