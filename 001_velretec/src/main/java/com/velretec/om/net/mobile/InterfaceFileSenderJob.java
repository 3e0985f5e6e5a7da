/*
 * Hands one file to a chosen set of mobile devices and reports how each one ended. The constructor
 * starts an HTTP server on port 8764 that streams the file at `DeviceManager.getFilePath` to any
 * client. The client's address is then flagged as sent in the manager. Each run marks the devices,
 * polls the manager's sent and rejected lists until every device is settled or transfers go idle,
 * then shows one summary dialog. `setDevices` must be called before scheduling; `lastActivityTime`
 * and the device list are shared with the server thread.
 */
package com.velretec.om.net.mobile;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.DeviceModel;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class InterfaceFileSenderJob extends Job implements HttpHandler {

	private static final String CONTENT_TYPE_HEADER = "Content-Type";
	private static final String OCTET_STREAM_TYPE = "application/octet-stream";
	private final static Logger LOG = Logger.getLogger(InterfaceFileSenderJob.class);
	private static final String JOB_NAME = "NewSendInterfaceFileJob";
	private static final int HTTP_OK = 200;
	
	private final DeviceManager deviceManager;
	
	/**
	 * The job removes devices as they are reported; handle reads the same list on the server
	 * thread.
	 */
	private List<DeviceModel> devices;
	private volatile boolean running = true;
	private HttpServer httpServer;
	/**
	 * Set by handle on the server thread for each chunk written and read by the waiting loop as
	 * its idle clock.
	 */
	private long lastActivityTime;
	
	protected InterfaceFileSenderJob(final DeviceManager deviceManager) {
		super(JOB_NAME);
		this.deviceManager = deviceManager;
		
		try {
			// Binds once, at construction; on an IOException httpServer stays null and nothing is
			// served, though the job still runs. A null executor makes handle run on the server's
			// own dispatch thread.
			this.httpServer = HttpServer.create(new InetSocketAddress(8764), 0);
			this.httpServer.createContext("/", InterfaceFileSenderJob.this);
			this.httpServer.setExecutor(null);
			this.httpServer.start();
			LOG.info("HTTP server launched on port: 8764");
		} catch (IOException e) {
			LOG.error("Can't launch HTTP server to host file for mobile devices. Port: 8764", e);
		}
	}
	
	public List<DeviceModel> getDevices() {
		return devices;
	}

	public void setDevices(List<DeviceModel> devices) {
		// the HTTP server's thread walks this list while the job removes the devices that are done
		this.devices = devices == null ? null : new CopyOnWriteArrayList<DeviceModel>(devices);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		if(this.deviceManager == null) return Status.CANCEL_STATUS;

		if(this.running) {			
			if(this.devices != null && this.devices.size() > 0) {
				final String filePath = deviceManager.getFilePath();
				final String interfaceName = deviceManager.getInterfaceName();
				// getFileSize gives -1 for a missing file, shown as 0 KB since -1/1024 is 0 in
				// integer division; 2097152 bytes shows as 2048 KB.
				final long fileSize = getFileSize(filePath);
				monitor.beginTask(Messages.common_lblSendingZipInterface +": "+ interfaceName+" [" + fileSize / 1024 + " KB]", IProgressMonitor.UNKNOWN);
				sendFileToDevices(monitor);				
				monitor.done();
			}
			else {
				showStatusDialog(Messages.message_sendingstatus_lblNotDefinedMobileDevicesList + ".");
			}
		}

		return Status.OK_STATUS;
	}

	private void sendFileToDevices(IProgressMonitor monitor) {
		if(this.deviceManager == null) return;
		
		if(this.devices != null && !this.devices.isEmpty()) {
		
			deviceManager.clearErrorCauses();
			// Flags these devices as interface targets, so they escape the 16000 ms timeout and
			// are counted by the sent and rejected queries.
			deviceManager.markInterfaceDevices(devices);
			
			String statusOK = null;		
			String statusRejected = null;
			String statusNotSent = null;
			
			final long startTime = System.currentTimeMillis();
			lastActivityTime = System.currentTimeMillis();
			
			boolean isDone = false;
			
			while(!isDone) {
			 
				try {
					// An interrupt is only logged and polling continues.
					Thread.sleep(200);
				} catch (InterruptedException e) {
					LOG.error("Error while delay ", e);
				}
				
				final List<DeviceModel> sentDevices = deviceManager.getSendInterfaceDevices();
				final List<DeviceModel> rejectedDevices = deviceManager.getRejectedInterfaceDevices();
				
				for(DeviceModel device : sentDevices) {
					//remove from list after status notification
					if(devices.contains(device)) {
						if(statusOK == null) {
							statusOK = Messages.message_sendingstatus_lblSendFileOnDevices + ":\n";
						}
						statusOK += " - " + device.getIpAddress() + " [" + device.getDeviceName() + "]\n"; 
						devices.remove(device);
					}
				}
				
				for(DeviceModel device : rejectedDevices) {
					//remove from list after status notification
					if(devices.contains(device)) {
						if(statusRejected == null) {
							statusRejected = Messages.message_sendingstatus_lblFileRejectedOnDevices + ":\n";
						}
						statusRejected += " - " + device.getIpAddress() + " [" + device.getDeviceName() + "]\n"; 
						devices.remove(device);
					}
				}
				
				isDone = devices.isEmpty();		
				if(!isDone) {
					// When devices remain, waits until 15000 ms pass with no chunk written,
					// counted from the start of the wait until the first chunk. lastActivityTime
					// is never earlier than startTime, so the start-time check then holds too.
					// E.g. last chunk at 4 s ends the wait near 19 s.
					isDone = System.currentTimeMillis() - lastActivityTime < 15000 ? false : System.currentTimeMillis() - startTime > 5 * 10 * 60;
				}
			}
			
			String message = "";
			
			if(statusOK != null) {
				message = message + statusOK;
			}
			
			if(statusRejected != null) {
				message = message + statusRejected;
			}
			
			
			// Each device still listed gets its cause from the error map by IP, or the
			// connection-timeout text when none was recorded.
			if(!devices.isEmpty()) {
				for(DeviceModel device : devices) {
					if(statusNotSent == null) {
						statusNotSent = Messages.message_sendingstatus_lblErrorSendFile +":\n";
					}
					String cause = null;
					if(deviceManager.getErrorCauses() != null) {
						cause = deviceManager.getErrorCauses().get(device.getIpAddress());
					}
					
					if(cause != null) {
						statusNotSent += " - " + device.getIpAddress() + " [" + Messages.message_sendingstatus_lblCause + ": " + cause +"]\n"; 
					}
					else {
						statusNotSent += " - " + device.getIpAddress() + " ["+ Messages.message_sendingstatus_lblCause + " : " + Messages.common_lblConnectionTimeoutOnMobile + ".]\n"; 
					}
				}
			}
			
			if(statusNotSent != null) {
				message = message + statusNotSent;
			}
			
			showStatusDialog(message);
		}
		
		// Runs even when the list was empty, so no flags or causes carry into the next run.
		deviceManager.clearErrorCauses();
		deviceManager.clearInterfaceFlags();
	}

	private long getFileSize(String filePath) {
		final File file = new File(filePath);
		if(file.exists() && file.isFile()) {
			return file.length();
		}
		return -1;
	}
	

	/**
	 * A null message is shown as an empty one.
	 */
	private void showStatusDialog(String message) {
		if(message == null) message = "";
		MessageBox2.showMessage(WorkbenchHelper.getWindow().getShell(), 
				Messages.message_sendingstatus_lblTitle, 
				message);
	}
	
	/** HTTP server to proceed sending input file **/
	@Override
	public void handle(HttpExchange exchange) throws IOException {
		FileInputStream is = null;
		OutputStream os = null;
		try {
			// Any client gets the whole file with length file.length(); a missing file makes
			// FileInputStream throw before any headers are sent.
			exchange.getResponseHeaders().add(CONTENT_TYPE_HEADER, OCTET_STREAM_TYPE);
			File file = new File(deviceManager.getFilePath());
			is = new FileInputStream(file);
			exchange.sendResponseHeaders(HTTP_OK, file.length());
			os = exchange.getResponseBody();

			InetSocketAddress remoteAddress = exchange.getRemoteAddress();
			// setSendInterface matches on this address, so a device counts as sent only if its
			// entry carries the same IP.
			String remoteHost = remoteAddress.getAddress().getHostAddress();
			
			for(DeviceModel device : devices) {
				device.setInterfaceName(null);
			}
			
			int readByte = -1;
			byte[] _btab = new byte[10240];
			// Copies 10240-byte chunks and stops early once the job's list is empty; each chunk
			// resets lastActivityTime, restarting the job's 15000 ms idle limit.
			while(!devices.isEmpty() && is.available() > 0 && (readByte = is.read(_btab)) > 0) {
				os.write(_btab, 0, readByte);
				for(DeviceModel device : devices) {
					device.setInterfaceName(null);
				}
				lastActivityTime = System.currentTimeMillis();
			}
			
			// Once copying ends the requester is flagged as sent; the job sees this on its next
			// poll and drops it from its list.
			deviceManager.setSendInterface(remoteHost, true);			
		}
		finally {
			// Closing the response body also ends the exchange, so it goes first; then the file is
			// closed.
			if(os != null) {
				os.close();
			}			
			if(is != null) {
				is.close();
			}
		}		
	}
}
