/*
 * Describes what a request expects back: how long to wait, how large a buffer to read into, and a
 * check on the reply bytes.
 */
package com.velretec.om.core.network.protocol;

import com.velretec.om.core.network.IConnection;

public class ExpResponse {

	private int timeout = IConnection.DEFAULT_TIMEOUT;
	private int bufferSize = IConnection.DEFAULT_BUFFER_SIZE;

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

	/**
	 * Accepts every reply; request classes override it in an anonymous subclass to check a prefix.
	 */
	public boolean isValid(byte[] responseData) {
		return true;
	}

}
