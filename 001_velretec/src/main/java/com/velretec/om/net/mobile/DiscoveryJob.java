package com.velretec.om.net.mobile;

import com.velretec.om.connection.protocol.DefaultProtocolHandler;
import com.velretec.om.connection.protocol.MobileProtocolHandler;
import com.velretec.om.model.DeviceModel;
import com.velretec.om.net.protocol.ProtocolConstants;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Listens on TCP {@link ProtocolConstants#PORT_ALT} for the phones that found this computer and
 * answers their line requests: "register:ip:name:version:resolution", "ping:ip" (answered with
 * "res:sendfile:..." while an interface waits for the phone) and "res:sendfile:ip:status:accept",
 * after which the zip is pushed to the phone's {@link ProtocolConstants#PORT_FOURTH}.
 */
class DiscoveryJob extends Job {

	private static final Logger LOG = Logger.getLogger(DiscoveryJob.class);
	private static final String S = ProtocolConstants.SEPARATOR;

	private final DeviceManager manager;
	private final MobileProtocolHandler protocolHandler = new DefaultProtocolHandler();
	private ServerSocket serverSocket;

	DiscoveryJob(DeviceManager manager) {
		super("MobileDevicesConnJob");
		this.manager = manager;
		setSystem(true);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		try {
			serverSocket = new ServerSocket();
			serverSocket.setReuseAddress(true);
			serverSocket.bind(new InetSocketAddress(ProtocolConstants.PORT_ALT));
			serverSocket.setSoTimeout(ProtocolConstants.TIMEOUT_MS);
			while (!monitor.isCanceled()) {
				try {
					Socket socket = serverSocket.accept();
					Thread thread = new Thread(() -> handle(socket), "Mobile connections listener");
					thread.setDaemon(true);
					thread.start();
				} catch (SocketTimeoutException e) {
					// look at the monitor again
				}
			}
		} catch (IOException e) {
			if (!monitor.isCanceled()) {
				LOG.error("Error while listening mobile devices. " + e.getMessage());
			}
		} finally {
			close();
		}
		if (!monitor.isCanceled()) {
			schedule(1000);
		}
		return Status.OK_STATUS;
	}

	@Override
	protected void canceling() {
		close();
	}

	private synchronized void close() {
		if (serverSocket != null) {
			try {
				serverSocket.close();
			} catch (IOException e) {
				LOG.warn("Error while closing socket for connection with mobile devices. ", e);
			}
			serverSocket = null;
		}
	}

	private void handle(Socket socket) {
		String ip = socket.getInetAddress().getHostAddress();
		try (Socket s = socket) {
			String request = protocolHandler.readRequest(s);
			if (request == null) {
				return;
			}
			String local = s.getLocalAddress().getHostAddress();
			String[] data = request.split(S);
			if (data.length == 5 && data[0].equals(ProtocolConstants.REGISTER)) {
				DeviceModel device = new DeviceModel(data[1], data[2], data[3], data[4]);
				device.setLastTime(System.currentTimeMillis());
				manager.addDevice(device);
				protocolHandler.writeResponse(s, ProtocolConstants.RESPONSE + S + ProtocolConstants.REGISTER + S + local + S + true);
			} else if (data.length == 2 && data[0].equals(ProtocolConstants.PING)) {
				DeviceModel model = manager.findDevice(data[1]);
				if (model != null && model.isInterface() && !model.isSendInterface() && !model.isRejectInterface()) {
					protocolHandler.writeResponse(s, ProtocolConstants.RESPONSE + S + ProtocolConstants.SEND_FILE + S + local + S + manager.getInterfaceName());
				} else {
					protocolHandler.writeResponse(s, ProtocolConstants.RESPONSE + S + ProtocolConstants.PING + S + local + S + (model != null));
				}
			} else if (data.length == 5 && data[0].equals(ProtocolConstants.RESPONSE) && data[1].equals(ProtocolConstants.SEND_FILE)) {
				if (Boolean.parseBoolean(data[4])) {
					sendFile(ip);
				} else {
					manager.rejectDevice(data[2]);
					protocolHandler.writeResponse(s, ProtocolConstants.RESPONSE + S + data[1] + S + data[2] + S + data[3] + S + ProtocolConstants.OK);
				}
			}
		} catch (IOException e) {
			manager.getErrorCauses().put(ip, e.getMessage());
			LOG.error("Error while talking to the mobile device [" + ip + "]", e);
		}
	}

	private void sendFile(String ip) throws IOException {
		byte[] bytes = Files.readAllBytes(Paths.get(manager.getFilePath()));
		try (Socket s = new Socket(ip, ProtocolConstants.PORT_FOURTH)) {
			s.setSoTimeout(ProtocolConstants.TIMEOUT_MS * 10);
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			out.writeUTF(manager.getInterfaceName());
			out.writeInt(bytes.length);
			out.write(bytes);
			out.flush();
			String message = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
			String[] data = message != null ? message.split(S) : new String[0];
			if (data.length == 4 && data[0].equals(ProtocolConstants.RESPONSE) && data[1].equals(ProtocolConstants.SEND_FILE_STATUS)) {
				manager.setSendInterface(data[2], ProtocolConstants.OK.equals(data[3]));
			}
		}
	}
}
