package com.velretec.om.core.network.protocol;

/**
 * Defaults are timeout 2000 and buffer 2048. The base check accepts any reply.
 */
public class ExpResponse {

	private int timeout = 2000;
	private int bufferSize = 2048;

	public ExpResponse() {
	}
	
	public ExpResponse(int timeout) {
		this.timeout = timeout;
	}
	

	public ExpResponse(int timeout, int bufferSize) {
		this.timeout = timeout;
		this.bufferSize = bufferSize;
	}

	public int getTimeout() {
		return timeout;
	}

	public int getBufferSize() {
		return bufferSize;
	}

	public boolean isValid(byte[] responseData) {
		return true;
	}

}
