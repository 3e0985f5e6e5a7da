package com.velretec.om.net.mobile;

import com.velretec.om.cipher.CipherCodec;
import com.velretec.om.network.CommandEncoder;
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

public class MulticastDiscoveryJob extends Job {

	private static final String JOB_NAME = "MobileServerHostJob";
	
	private InetAddress senderAddress;
	private volatile boolean running = true;
	private MulticastSocket socket;	
	
	private final static Logger LOG = Logger.getLogger(MulticastDiscoveryJob.class);
	
	public MulticastDiscoveryJob() {
		super(JOB_NAME);
		
		try {
			// If this fails, socket stays null; the first receive then throws, running becomes
			// false and run returns at once.
			socket = new MulticastSocket(2345);
			InetAddress group = InetAddress.getByName("226.1.1.1");
			socket.joinGroup(group);
		} catch (IOException e) {
			LOG.warn("Error while initializing multicast listener. ", e);
		}
	}
		
	@Override
	protected IStatus run(IProgressMonitor monitor) {
		
		while (running) {
			byte[] data = receivePacket();
			String expectedData = new String(data);
			//Listening for the "register" token.
			if(expectedData.startsWith("register")){
				String localIpAddress = NetworkUtils.getLocalIpAddress();
				CLUCommand clusters = new CLUCommand(ProtocolConstants.REGISTER_HEADER, localIpAddress);
				CipherCodec cipherCodec = new CipherCodec(DeviceManager.getCipherKey());
				CommandEncoder commandEncoder = new CommandEncoder(cipherCodec);
				// The reply goes straight to the latest sender, not to the group; a new encoder is
				// made for each request and closed after sending.
				commandEncoder.setAddress(senderAddress);
				commandEncoder.setPort(5678);
				try {
					commandEncoder.send(clusters);
				} catch (IOException e) {
					LOG.warn("Error while sending data through multicast socket. ", e);
				}
				commandEncoder.close();
			}
		}
		return Status.OK_STATUS;
	}

	@Override
	protected void canceling() {
		// Closing the socket makes the blocked receive throw, which also clears running, so the
		// loop exits even mid-wait.
		running = false;
		if (socket != null) {
			socket.close();
		}
		super.canceling();
	}
	
	private byte[] receivePacket(){
		byte[] data = new byte[1024];
		DatagramPacket packet = new DatagramPacket(data, data.length);
		try {
			socket.receive(packet);
			senderAddress = packet.getAddress();
		} catch(SocketTimeoutException ex){
			LOG.warn("Timeout while receiving data from multicast socket.", ex);
		} catch(Exception ex){
			LOG.warn("Error while receiving data from multicast socket. ", ex);
			running = false;
		}
		return data;
	}
}
