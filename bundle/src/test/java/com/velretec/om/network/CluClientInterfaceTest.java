package com.velretec.om.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.velretec.om.cipher.Cipher2;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.NetworkUtils;

import java.net.InetAddress;
import java.net.SocketException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The interface picked in NetworkInterfaceDialog (stored in the project by the status-line
 * listener) is the one the status line shows and the CLU clients bind to; once it is gone,
 * nothing is sent through another interface.
 */
class CluClientInterfaceTest {

	@AfterEach
	void reset() {
		TreeModel.getInstance().getProjectProperties().setCurrentNetworkInterfaceName(null);
	}

	@Test
	void chosenInterfaceIsTheOneUsed() {
		TreeModel.getInstance().getProjectProperties().setCurrentNetworkInterfaceName("lo");
		assertEquals("lo", NetworkUtils.getCurrentInterface().getName());
		// CluClient binds its socket to this address.
		assertEquals(InetAddress.getLoopbackAddress(), NetworkUtils.getLocalInetAddress());
	}

	@Test
	void anInterfaceThatIsGoneSendsNothing() {
		TreeModel.getInstance().getProjectProperties().setCurrentNetworkInterfaceName("no-such-nic0");
		assertNull(NetworkUtils.getCurrentInterface());
		CluClient client = new CluClient(new Cipher2(new CipherKey(new byte[16], new byte[16])));
		client.setAddress(InetAddress.getLoopbackAddress());
		client.setPort(1234);
		assertThrows(SocketException.class, () -> client.sendCommand(new CLUCommand("req:x", true)));
	}
}
