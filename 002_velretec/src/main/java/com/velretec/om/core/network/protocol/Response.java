/*
 * Holds a reply as received: the sender's port and address and its raw bytes, with a trimmed text
 * view.
 */
package com.velretec.om.core.network.protocol;

import java.net.InetAddress;

public class Response {
	private int remotePort;
	private InetAddress remoteAddress;
	private byte[] data;

	public Response(int remotePort, InetAddress remoteAddress, byte[] data) {
		this.remotePort = remotePort;
		this.remoteAddress = remoteAddress;
		this.data = data;
	}

	public int getRemotePort() {
		return remotePort;
	}

  public InetAddress getRemoteAddress() {
    return remoteAddress;
  }

	public byte[] getData() {
		return data;
	}
	
	public String getStringData() {
	  // trim drops leading and trailing characters up to U+0020, which removes NUL padding and
	  // line breaks as well as spaces.
	  return new String(data).trim();
	}
}
