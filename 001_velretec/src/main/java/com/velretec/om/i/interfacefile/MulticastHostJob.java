package com.velretec.om.i.interfacefile;

import com.velretec.om.cipher.Cipher2;
import com.velretec.om.network.CluClient;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.om.net.protocol.ProtocolConstants;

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
 * Responds to register requests received from mobile devices through the multicast group.
 */
public class MulticastHostJob extends Job {
	private static final String jobName = "MobileServerHostJob";
	
	private MulticastSocket multicastSocket;
	/**
	 * Set by receivePacket from the latest received datagram and read by run as the reply target.
	 */
	private InetAddress senderAddress; 
	
	private volatile boolean running = true;
	
	private static final Logger logger = Logger.getLogger(MulticastHostJob.class);
	
	public MulticastHostJob() {
		super(jobName);
		try {
			this.multicastSocket = new MulticastSocket(2345);
			
			InetAddress group = InetAddress.getByName("226.1.1.1");
			multicastSocket.joinGroup(group);
		} catch (IOException e) {
			logger.warn("Error while initializing multicast listener. ", e);
		}
	}
	
	@Override
	protected IStatus run(IProgressMonitor monitor) {
		
		if (multicastSocket == null) {
			return Status.CANCEL_STATUS;
		}
		
		while (running) {
			byte[] receivedBuff = receivePacket();
			// The whole buffer is converted, trailing zero bytes included; only the prefix is
			// tested, so those bytes do not affect the check.
			String receivedData = new String(receivedBuff);
			if (receivedData.startsWith("register")) {
				String localIp = NetworkUtils.getLocalIpAddress();
				CLUCommand command = new CLUCommand(ProtocolConstants.REGISTER_HEADER, localIp);
				
				Cipher2 cipher = new Cipher2(MobileDevicesManager.getCipherKey());
				CluClient client = new CluClient(cipher);
				client.setAddress(senderAddress);
				client.setPort(5678);
				try {
					client.sendCommand(command);
				} catch (IOException e) {
					logger.warn("Error while sending data through multicast socket. ", e);
				}
				// A new client is built and closed for each reply.
				client.close();
			}
		}
		
		return Status.OK_STATUS;
	}
	
	@Override
	protected void canceling() {
		this.running = false;
		if (multicastSocket != null) {
			multicastSocket.close();
		}
		super.canceling();
	}
	
	/**
	 * Receives data through multicast socket.
	 * @return received data
	 */
	private byte[] receivePacket() {
		
    	// A payload longer than 1024 bytes is truncated by the DatagramPacket.
    	byte[] buf = new byte[1024];
		DatagramPacket packet = new DatagramPacket(buf, buf.length);
		try {
			multicastSocket.receive(packet);
			this.senderAddress = packet.getAddress();
		} catch (SocketTimeoutException e) {
			// On failure the untouched zero-filled buffer is returned, which never starts with
			// "register", so run sends no reply.
			logger.warn("Timeout while receiving data from multicast socket.", e);
		} catch (Exception e) {
			logger.warn("Error while receiving data from multicast socket. ", e);
		}
		
		return buf;
	}
}
