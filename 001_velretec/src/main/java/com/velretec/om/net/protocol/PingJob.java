/*
 * Runs a TCP listener as a self-restarting background job: run accepts connections and hands each
 * to handle on its own daemon thread, handle passes the request line to buildResponse, and
 * sendFile opens a second connection back to the phone when the answer is to push the zip. Device
 * state lives in the shared DeviceManager, and failure texts are left in its properties under the
 * phone's address for SendInterfaceJob to report.
 */
package com.velretec.om.net.protocol;

import com.velretec.Messages;
import com.velretec.om.connection.protocol.DefaultProtocolHandler;
import com.velretec.om.connection.protocol.MobileProtocolHandler;
import com.velretec.om.model.DeviceModel;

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
 * Serves the phones' requests on TCP {@link ProtocolConstants#PORT_ALT}, one text line each way:
 * <ul>
 * <li>"register:&lt;ip&gt;:&lt;name&gt;:&lt;appVersion&gt;:&lt;resolution&gt;" adds the device,
 * answer "res:register:&lt;local ip&gt;:true";</li>
 * <li>"ping:&lt;ip&gt;" answers "res:sendfile:&lt;local ip&gt;:&lt;zip name&gt;" when an interface waits for
 * the device, else "res:ping:&lt;local ip&gt;:true" (known) or ":false" (register again);</li>
 * <li>"res:sendfile:&lt;ip&gt;:&lt;status&gt;:&lt;accept&gt;" : on accept the zip is pushed to the phone's
 * {@link ProtocolConstants#PORT_PHONE_FILE} (writeUTF name, writeInt length, bytes) and the phone's
 * line "res:sendfilestatus:&lt;ip&gt;:OK" marks it sent; on refusal the device is marked rejected.</li>
 * </ul>
 */
class PingJob extends Job {

	private static final Logger LOG = Logger.getLogger(PingJob.class);
	private static final String S = ProtocolConstants.SEPARATOR;

	private final DeviceManager manager;
	private final MobileProtocolHandler protocolHandler = new DefaultProtocolHandler();
	private ServerSocket serverSocket;
	private long lastErrorTime;

	PingJob(DeviceManager manager) {
		super("MobileDevicesConnJob");
		this.manager = manager;
		setSystem(true);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		try {
			serverSocket = new ServerSocket();
			// Set before bind, so a rebind after the restart is not refused while old connections
			// on the port linger.
			serverSocket.setReuseAddress(true);
			serverSocket.bind(new InetSocketAddress(ProtocolConstants.PORT_ALT));
			serverSocket.setSoTimeout(ProtocolConstants.TIMEOUT_MS);
			while (!monitor.isCanceled()) {
				try {
					Socket socket = serverSocket.accept();
					// A thread per connection keeps a slow phone from holding up accept; as
					// daemons they do not keep the JVM running.
					Thread thread = new Thread(() -> handle(socket), "Mobile connections listener");
					thread.setDaemon(true);
					thread.start();
				} catch (SocketTimeoutException e) {
					// look at the monitor again
				}
			}
		} catch (IOException e) {
			// log at most one error every 2 minutes
			if (!monitor.isCanceled() && System.currentTimeMillis() - lastErrorTime > 2 * 60 * 1000) {
				// Example: an error at t=0 is logged, those from the one-second restarts up to 120
				// s later are not, and the first one after that is.
				lastErrorTime = System.currentTimeMillis();
				LOG.error("Error while listening mobile devices. " + e.getMessage());
			}
		} finally {
			close();
		}
		if (!monitor.isCanceled()) {
			// Any end other than a cancel, such as a failed bind, restarts the job after one
			// second.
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

	/**
	 * Answers one request of a phone.
	 */
	void handle(Socket socket) {
		// Read before the try so that the catch block can still key the error text by the phone's
		// address.
		String ip = socket.getInetAddress().getHostAddress();
		try (Socket s = socket) {
			String request = protocolHandler.readRequest(s);
			// The local address is the one the phone reached this computer on, so the answers name
			// an address usable from the phone.
			String response = request != null ? buildResponse(request, s.getLocalAddress().getHostAddress()) : null;
			if (ProtocolConstants.SEND_FILE.equals(response)) {
				// The zip goes over a new connection to the phone, and no line is written on this
				// one.
				sendFile(ip);
			} else if (response != null) {
				protocolHandler.writeResponse(s, response);
			}
		} catch (Exception e) {
			String message = Messages.message_common_lblErrorDuringSendingInterfaceFileText + ". ";
			if (e.toString().contains("Connection refused")) {
				message += Messages.common_lblConnectionRefusedOnMobile + ".";
			} else if (e.toString().contains("Connection timed out") || e instanceof SocketTimeoutException) {
				message += Messages.common_lblConnectionTimeoutOnMobile + ".";
			} else {
				message += e.getMessage() + ".";
			}
			// SendInterfaceJob shows this text as the cause for a still-waiting device whose IP
			// address equals this key.
			manager.getProperties().put(ip, message);
			LOG.error("Error while talking to the mobile device [" + ip + "]", e);
		}
	}

	/**
	 * @return the response line, {@link ProtocolConstants#SEND_FILE} when the file is to be pushed,
	 *         or <code>null</code> for an unknown request
	 */
	String buildResponse(String request, String localIp) {
		// split drops trailing empty fields, and a field holding the separator adds one, so such
		// requests miss every field count below and get null.
		String[] data = request.split(S);
		if (data.length == 5 && data[0].equals(ProtocolConstants.REGISTER)) {
			DeviceModel device = new DeviceModel(data[1], data[2], data[3], data[4]);
			device.setLastTime(System.currentTimeMillis());
			manager.addDevice(device);
			return ProtocolConstants.RESPONSE + S + ProtocolConstants.REGISTER + S + localIp + S + Boolean.toString(true);
		}
		if (data.length == 2 && data[0].equals(ProtocolConstants.PING)) {
			DeviceModel model = manager.findDeviceByIp(data[1]);
			if (model == null) {
				return ProtocolConstants.RESPONSE + S + ProtocolConstants.PING + S + localIp + S + Boolean.toString(false);
			}
			// The file is offered only while the device is marked for an interface and is neither
			// sent nor rejected; after either flag its pings get the plain true answer again.
			if (model.isInterface() && !model.isSendInterface() && !model.isRejectInterface()) {
				return ProtocolConstants.RESPONSE + S + ProtocolConstants.SEND_FILE + S + localIp + S + manager.getInterfaceFileName();
			}
			return ProtocolConstants.RESPONSE + S + ProtocolConstants.PING + S + localIp + S + Boolean.toString(true);
		}
		if (data.length == 5 && data[0].equals(ProtocolConstants.RESPONSE)
				&& (data[1].equals(ProtocolConstants.SEND_FILE) || data[1].equals(ProtocolConstants.SEND_FILE_STATUS))) {
			// parseBoolean takes anything other than "true" in any letter case as a refusal.
			if (Boolean.parseBoolean(data[4])) {
				return ProtocolConstants.SEND_FILE;
			}
			// The device is looked up by the IP address the phone puts in its line, not by the
			// connection's address.
			manager.rejectInterface(data[2]);
			return ProtocolConstants.RESPONSE + S + data[1] + S + data[2] + S + data[3] + S + ProtocolConstants.OK;
		}
		return null;
	}

	/**
	 * Pushes the zip to the phone and marks the device by the status line it answers.
	 */
	private void sendFile(String ip) throws IOException {
		// The whole zip is read into memory before connecting; a read or connect failure ends up
		// in handle's catch.
		byte[] bytes = Files.readAllBytes(Paths.get(manager.getInterfaceName()));
		try (Socket s = new Socket(ip, ProtocolConstants.PORT_PHONE_FILE)) {
			s.setSoTimeout(ProtocolConstants.TIMEOUT_MS * 10);
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			LOG.info("sending file " + manager.getInterfaceName() + " to " + ip);
			// The phone must read the name, a 4-byte big-endian length and then exactly that many
			// bytes, in this order.
			out.writeUTF(manager.getInterfaceFileName());
			out.writeInt(bytes.length);
			out.write(bytes);
			out.flush();
			String message = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
			LOG.info(" -> message: " + message);
			// A closed stream gives null and so no fields, leaving the device unflagged and still
			// waiting; any status other than OK sets the flag to false.
			String[] data = message != null ? message.split(S) : new String[0];
			if (data.length == 4 && data[0].equals(ProtocolConstants.RESPONSE) && data[1].equals(ProtocolConstants.SEND_FILE_STATUS)) {
				manager.setSendInterfaceFlag(data[2], ProtocolConstants.OK.equals(data[3]));
			}
		}
	}
}
