/*
 * Hands out one TFTP client per CLU address, created on first request and cached for this
 * manager's lifetime. Because the method is synchronized, concurrent callers asking for the same
 * address always get the same instance. That client's synchronized methods then make their
 * transfers run one after another.
 */
package com.velretec.om.core.network.tftp;

import com.velretec.om.core.network.INetworkContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Use this class to borrow tftp clients.
 * 
 *
 */
public class TftpClientManagerFX {

	private final Map<String, ITftpClient> tftpClientMap = new HashMap<>();
    private final INetworkContext network;

	public TftpClientManagerFX(INetworkContext network) {
        this.network = network;
    }

	public synchronized ITftpClient getTftpClient(final String cluIp) {
		ITftpClient tftpClient;
		// The map is never cleared, so it holds an entry for each distinct address ever requested.
		if (!tftpClientMap.containsKey(cluIp)) {
			tftpClient = new TftpClientFX(cluIp, network);
			tftpClientMap.put(cluIp, tftpClient);
		} else {
			tftpClient = tftpClientMap.get(cluIp);
		}
		
		return tftpClient;
	}

}
