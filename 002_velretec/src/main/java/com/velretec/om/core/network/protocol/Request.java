/*
 * Base for commands: subclasses supply the bytes and may override the expected reply.
 */
package com.velretec.om.core.network.protocol;

public abstract class Request {
	
	public static int TIMEOUT_TWO_MINUTES = 2 * 60 * 1000;

	public abstract byte[] getData();
	public ExpResponse getExpResponse() {
		return new ExpResponse();		
	}
}
