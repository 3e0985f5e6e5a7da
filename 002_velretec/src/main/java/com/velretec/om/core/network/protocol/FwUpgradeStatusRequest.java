/*
 * Sends the fixed text "req_fw_upgrade_status" and, using the default expectation, treats any
 * reply as valid within the default timeout and buffer size.
 */
package com.velretec.om.core.network.protocol;

import java.net.InetAddress;

public class FwUpgradeStatusRequest extends Request {

	public static String COMMAND = "checkAlive()";
  private InetAddress localAddress;

	public FwUpgradeStatusRequest(InetAddress localAddress) {
		this.localAddress = localAddress;
	}

	@Override
	public byte[] getData() {
		StringBuilder command = new StringBuilder();
		command.append("req_fw_upgrade_status");
    return command.toString().getBytes();
	}

	@Override
	public ExpResponse getExpResponse() {
		return new ExpResponse();
	}
}
