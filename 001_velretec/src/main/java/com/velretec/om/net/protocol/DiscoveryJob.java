/*
 * Runs as a background Eclipse job that loops on one multicast socket until cancelled, replying to
 * each register datagram through a short-lived CluClient aimed at the sender. The socket field is
 * shared by the job thread in run and the thread that calls canceling, so both go through the
 * synchronized close, which nulls the field so that a second call does nothing.
 */
package com.velretec.om.net.protocol;

import com.velretec.om.cipher.Cipher2;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.network.CluClient;
import com.velretec.om.utils.NetworkUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Lets phones find this computer: listens on the multicast group
 * {@link ProtocolConstants#MULTICAST_ADDRESS}:{@link ProtocolConstants#PORT_MULTICAST} and answers
 * every "register" datagram with "res:register:&lt;local address&gt;" sent to the phone's
 * {@link ProtocolConstants#PORT_MAIN}. The phone then registers on {@link ProtocolConstants#PORT_ALT}.
 */
class DiscoveryJob extends Job {

	private static final Logger LOG = Logger.getLogger(DiscoveryJob.class);

	private MulticastSocket socket;

	DiscoveryJob() {
		super("MobileServerHostJob");
		// A system job is kept out of the workbench progress views.
		setSystem(true);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		try {
			socket = new MulticastSocket(ProtocolConstants.PORT_MULTICAST);
			// The timeout wakes receive regularly, so the loop sees a cancel even when no datagram
			// arrives.
			socket.setSoTimeout(ProtocolConstants.TIMEOUT_MS);
			socket.joinGroup(InetAddress.getByName(ProtocolConstants.MULTICAST_ADDRESS));
		} catch (IOException e) {
			LOG.warn("Error while initializing multicast listener. ", e);
			close();
			// A setup failure ends the job with OK and no retry from here.
			return Status.OK_STATUS;
		}
		byte[] buffer = new byte[1024];
		while (!monitor.isCanceled()) {
			// A fresh packet each round restores the full 1024-byte length, since receive shrinks
			// a packet's length to the datagram it got; longer datagrams are cut at 1024 bytes.
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try {
				socket.receive(packet);
			} catch (SocketTimeoutException e) {
				continue;
			} catch (IOException e) {
				if (!monitor.isCanceled()) {
					LOG.warn("Error while receiving data from multicast socket. ", e);
				}
				// After a cancel this is the closed socket failing, so nothing is logged.
				break;
			}
			String data = new String(packet.getData(), 0, packet.getLength());
			if (data.startsWith(ProtocolConstants.REGISTER)) {
				answer(packet.getAddress());
			}
		}
		close();
		return Status.OK_STATUS;
	}

	private void answer(InetAddress phone) {
		CLUCommand command = new CLUCommand(ProtocolConstants.REGISTER_HEADER, NetworkUtils.getLocalIpAddress());
		CluClient client = new CluClient(new Cipher2(DeviceManager.getCipherKey()));
		client.setAddress(phone);
		client.setPort(ProtocolConstants.PORT_MAIN);
		try {
			client.sendCommand(command);
		} catch (IOException e) {
			LOG.warn("Error while answering the register request of " + phone, e);
		}
		client.close();
	}

	@Override
	protected void canceling() {
		// closing the socket ends a waiting receive at once
		close();
	}

	private synchronized void close() {
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}
}
