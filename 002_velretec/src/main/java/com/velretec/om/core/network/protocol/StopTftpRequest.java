/*
 * Sends "req_stop_ftp"; the reply is valid only when its text starts with "resp:OK", the same
 * check the start request uses.
 */
package com.velretec.om.core.network.protocol;

public class StopTftpRequest extends Request {

	public static String COMMAND = "req_stop_ftp";
	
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
				// A reply shorter than the prefix, including an empty one, returns false rather
				// than throwing.
				return stringResponse.startsWith("resp:OK");
			}
		};
	}
}
