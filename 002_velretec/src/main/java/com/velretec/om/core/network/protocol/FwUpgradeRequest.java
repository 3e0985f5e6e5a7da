package com.velretec.om.core.network.protocol;

import com.velretec.om.core.network.IConnection;

import java.net.InetAddress;

public class FwUpgradeRequest extends Request {
	
	public static String COMMAND = "req_fw_upgrade";
	private final InetAddress localAddress;

	public FwUpgradeRequest(InetAddress localAddress) {
		this.localAddress = localAddress;
	}
	@Override
	public byte[] getData() {
		
		String command = COMMAND + ":" + this.localAddress.getHostAddress();
		
		return command.getBytes();
	}
	
	@Override
	public ExpResponse getExpResponse() {
		// The default wait is TIMEOUT_TWO_MINUTES, 2*60*1000 = 120000, because an upgrade reply
		// can take much longer than a normal reply.
		return getExpResponse(TIMEOUT_TWO_MINUTES);		
	}
	
	public ExpResponse getExpResponse(int timeout) {
		return new ExpResponse(timeout, IConnection.DEFAULT_BUFFER_SIZE) {
			
			@Override
			public boolean isValid(byte[] responseBytes) {
				// Bytes are decoded with the platform default charset. Only the prefix is checked.
				String stringResponse = new String(responseBytes);
				
				return stringResponse.startsWith("resp_fw_upgrade_status");
			}
		};
	}
}
