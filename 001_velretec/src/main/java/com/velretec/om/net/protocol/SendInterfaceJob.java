/*
 * Runs once per send: run starts an HTTP file server and calls sendToDevices, which marks the
 * chosen devices through the DeviceManager and then polls its sent and rejected lists every 200
 * ms. Devices can finish by downloading over HTTP, where serveFile sets the sent flag, or through
 * PingJob, which sets the same flags in the manager. lastActivityTime is written by the polling
 * thread and the HTTP server's thread, hence volatile.
 */
package com.velretec.om.net.protocol;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.DeviceModel;
import com.velretec.om.utils.save.AppContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

/**
 * Sends the interface zip to the chosen phones: marks them, so that their next ping is answered
 * with "res:sendfile" (see {@link PingJob}), hosts the zip over HTTP on
 * {@link ProtocolConstants#PORT_HTTP_FILE} for phones that download it, and waits until every phone has
 * taken or refused it, or until it stays silent for 15 s (and not before 3 s have passed, as in
 * the other interface senders). Then it shows which phones got the file.
 */
class SendInterfaceJob extends Job {

	private static final Logger LOG = Logger.getLogger(SendInterfaceJob.class);

	static final long MAX_WAIT_BEFORE_ACTIVITY = 3000;
	static final long MAX_WAIT_AFTER_ACTIVITY = 15000;

	private final DeviceManager manager;
	private List<DeviceModel> devices;
	private volatile long lastActivityTime;

	SendInterfaceJob(DeviceManager manager) {
		super("NewSendInterfaceFileJob");
		this.manager = manager;
	}

	public List<DeviceModel> getDevices() {
		return devices;
	}

	public void setDevices(List<DeviceModel> devices) {
		this.devices = devices;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		// A null or empty list only shows the warning; no server is started and no device is
		// marked.
		if (devices == null || devices.isEmpty()) {
			showDialog(Messages.message_sendingstatus_lblNotDefinedMobileDevicesList + ".");
			return Status.OK_STATUS;
		}
		File file = new File(manager.getInterfaceName());
		monitor.beginTask(Messages.common_lblSendingZipInterface + ": " + manager.getInterfaceFileName() + " ["
				+ (file.isFile() ? file.length() / 1024 : -1) + " KB]", IProgressMonitor.UNKNOWN);
		// A null server (creation failed) does not stop the send, since phones can still get the
		// zip through PingJob.
		HttpServer server = startFileServer();
		try {
			showDialog(sendToDevices(monitor));
		} finally {
			if (server != null) {
				// Stopped with no delay even when the dialog call throws, so the port is free for
				// the next send.
				server.stop(0);
			}
			monitor.done();
		}
		return Status.OK_STATUS;
	}

	/**
	 * Waits for the phones and returns the status text.
	 */
	String sendToDevices(IProgressMonitor monitor) {
		// A copy, so removing finished devices leaves the caller's list untouched.
		List<DeviceModel> waiting = new ArrayList<DeviceModel>(devices);
		// Cleared first so that failure texts from an earlier send are not shown as causes now.
		manager.clearProperties();
		manager.markInterface(waiting);
		StringBuilder sent = new StringBuilder();
		StringBuilder rejected = new StringBuilder();
		long start = System.currentTimeMillis();
		lastActivityTime = start;
		boolean finished = false;
		while (!finished && !monitor.isCanceled()) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				LOG.error("Error while delay ", e);
				break;
			}
			collect(manager.getSendInterfaceDevices(), waiting, sent, Messages.message_sendingstatus_lblSendFileOnDevices);
			collect(manager.getRejectedInterfaceDevices(), waiting, rejected, Messages.message_sendingstatus_lblFileRejectedOnDevices);
			long now = System.currentTimeMillis();
			// Example: with no activity the loop ends at about 15 s; if a phone finishes at 10 s,
			// the clock restarts and the end comes at about 25 s. A cancel or interrupt also ends
			// it, and the devices left are reported as failed.
			finished = waiting.isEmpty()
					|| (now - lastActivityTime >= MAX_WAIT_AFTER_ACTIVITY && now - start > MAX_WAIT_BEFORE_ACTIVITY);
		}
		StringBuilder message = new StringBuilder().append(sent).append(rejected);
		if (!waiting.isEmpty()) {
			message.append(Messages.message_sendingstatus_lblErrorSendFile).append(":\n");
			for (DeviceModel d : waiting) {
				// Text left by PingJob.handle for a failed exchange with that address; without it,
				// a timeout is given as the cause.
				String cause = manager.getProperties().get(d.getIpAddress());
				message.append(" - ").append(d.getIpAddress()).append(" [").append(Messages.message_sendingstatus_lblCause)
						.append(": ").append(cause != null ? cause : Messages.common_lblConnectionTimeoutOnMobile + ".").append("]\n");
			}
		}
		manager.clearProperties();
		manager.clearInterfaceFlags();
		return message.toString();
	}

	private void collect(List<DeviceModel> done, List<DeviceModel> waiting, StringBuilder text, String title) {
		for (DeviceModel d : done) {
			// remove works by equals and succeeds only for a device still waiting, so one reported
			// in several polls is listed once; a device in both lists goes under sent, which is
			// collected first.
			if (waiting.remove(d)) {
				if (text.length() == 0) {
					text.append(title).append(":\n");
				}
				text.append(" - ").append(d.getIpAddress()).append(" [").append(d.getDeviceName()).append("]\n");
				lastActivityTime = System.currentTimeMillis();
			}
		}
	}

	private HttpServer startFileServer() {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(ProtocolConstants.PORT_HTTP_FILE), 0);
			server.createContext("/", this::serveFile);
			server.start();
			return server;
		} catch (IOException e) {
			LOG.error("Can't launch HTTP server to host file for mobile devices. Port: " + ProtocolConstants.PORT_HTTP_FILE, e);
			return null;
		}
	}

	/**
	 * Streams the zip to a phone; every block counts as activity, and a complete download marks
	 * the phone as having the interface.
	 */
	private void serveFile(HttpExchange exchange) throws IOException {
		File file = new File(manager.getInterfaceName());
		exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
		// The file length is sent as the fixed response length, and the context on "/" serves this
		// file for any path.
		exchange.sendResponseHeaders(200, file.length());
		try (InputStream in = Files.newInputStream(file.toPath()); OutputStream out = exchange.getResponseBody()) {
			byte[] buffer = new byte[ProtocolConstants.BUFFER_SIZE];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
				lastActivityTime = System.currentTimeMillis();
			}
		}
		// Reached only when the copy finished without an exception; the flag is keyed by the
		// connection's remote address.
		manager.setSendInterfaceFlag(exchange.getRemoteAddress().getAddress().getHostAddress(), true);
	}

	private void showDialog(String message) {
		// syncExec makes the job thread wait until the dialog code has run on the UI thread.
		Display.getDefault().syncExec(() -> MessageBox2.showWarning(AppContext.getInstance().getShell(),
				Messages.message_sendingstatus_lblTitle, message));
	}
}
