/*
 * Pushes an interface file to a list of mobile devices over HTTP and reports the outcome in a
 * warning dialog. The constructor starts a server on port 8764 that streams the manager's current
 * file to any requester, while run() shows progress and polls the manager for devices reported as
 * sent or rejected. The device list is shared by two threads: the job thread removes resolved
 * devices, and the server thread streams only while devices remain, refreshing the activity time
 * that the job's timeout reads. Without setDevices, run only shows the missing-list dialog;
 * afterwards the manager's error messages and interface flags are cleared.
 */
package com.velretec.om.i.interfacefile;

import com.velretec.om.utils.save.AppContext;
import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.DeviceModel;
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

/**
 * Wysyła plik interfejsu do urządzeń mobilnych.
 * 
 * Sam plik jest udostępniany przez lokalny serwer HTTP, działający na porcie 8764.
 */
public class InterfaceFileJob extends Job implements HttpHandler {

    private static final String CONTENT_TYPE_HEADER = "Content-Type";
    private static final String OCTET_STREAM_TYPE = "application/octet-stream";

    private static final Logger LOG = Logger.getLogger(InterfaceFileJob.class);

    private static final String JOB_NAME = "NewSendInterfaceFileJob";		
    private static final int HTTP_OK = 200;
  
    /**
     * Supplies the file path, interface name, sent and rejected device lists and per-IP error
     * messages; when null, run cancels and handle cannot resolve a file.
     */
    private final MobileDevicesManager source;
	private List<DeviceModel> devices;
    /**
     * While false, run skips all work and returns OK.
     */
    private volatile boolean running = true;
    private HttpServer server;
    /**
     * Reset when waiting starts and after each chunk handle writes; the waiting loop gives up 15 s
     * after its last update.
     */
    private long lastActivityTime;

	/**
	 * Creates the job and starts the HTTP server hosting the file for download.
	 */
	protected InterfaceFileJob(MobileDevicesManager source) {
		super(JOB_NAME);
		this.source = source;

        try {
            // Binds port 8764 on all local addresses; backlog 0 means the system default. If
            // binding fails, the error is only logged, server stays null and the job is still
            // created.
            this.server = HttpServer.create(new InetSocketAddress(8764), 0);
            // The root context matches every request path, so any URL on this port returns the
            // file.
            this.server.createContext("/", this);
            // With the default executor, handle runs on the server's dispatcher thread, one
            // request at a time.
            this.server.setExecutor(null); // creates a default executor
            this.server.start();
            LOG.info("HTTP server launched on port: 8764");
        } catch (IOException ex){
            LOG.error("Can't launch HTTP server to host file for mobile devices. Port: 8764", ex);
        }
	}

	public List<DeviceModel> getDevices() {
		return this.devices;
	}

	/**
	 * A null list stays null, which makes run show the missing-list dialog instead of sending.
	 */
	public void setDevices(List<DeviceModel> devices) {
		// the HTTP server's thread walks this list while the job removes the devices that are done
		this.devices = devices == null ? null : new CopyOnWriteArrayList<DeviceModel>(devices);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		if(source == null) {
			return Status.CANCEL_STATUS;
		}
		if(running) {
			if(this.devices != null && this.devices.size() > 0) {
				String fileToSend = source.getFileToSend();
				String interfaceName = source.getInterfaceName();

				// getFileSize returns -1 for a missing file, and -1 / 1024 is 0 in integer
				// division, so the title shows [0 KB]; a 51200-byte file shows [50 KB]. A total of
				// -1 is IProgressMonitor.UNKNOWN, an indeterminate bar.
				long size = getFileSize(fileToSend);
				monitor.beginTask(new StringBuilder(Messages.common_lblSendingZipInterface).append(": ").append(interfaceName).append(" [").append(size / 1024).append(" KB]").toString(), -1);

				// Blocks this job thread until every device is resolved or the inactivity timeout
				// fires.
				sendToDevices(monitor);
				monitor.done();
			} else {
				showDialog(new StringBuilder(Messages.message_sendingstatus_lblNotDefinedMobileDevicesList).append(".").toString());
			}	
		}
		
		return Status.OK_STATUS;
	}
	
	private void sendToDevices(IProgressMonitor monitor) {
		if(source == null) {
			return;
		}
		if(this.devices != null && !this.devices.isEmpty()) {
			// Old error messages are cleared before the pending devices are handed to the manager,
			// so the causes read later belong to this round.
			source.clearErrorMessages();
			source.markInterfaceDevices(this.devices);

			String sentDevicesText = null;
			String rejectedDevicesText = null;
			String errorDevicesText = null;
			
			long start = System.currentTimeMillis();
			long max_wait_after_activity = 15000;
			long max_wait_before_activity = 3000;
			
			lastActivityTime = System.currentTimeMillis();
			boolean finished = false;
			boolean timedOut = false;
			
			while(!finished) {
				try {
					// Polls every 200 ms.
					Thread.sleep(200);					
				} catch (InterruptedException e) {
					LOG.error("Error while delay ", e);
				}

				List<DeviceModel> sent = source.getSendInterfaceDevices();
				List<DeviceModel> rejected = source.getRejectedInterfaceDevices();

				// Each still-pending device in the sent list adds one line to the sent section and
				// is removed; contains and remove rely on DeviceModel equality, so a device in
				// both lists counts only as sent.
				for(DeviceModel d : sent) {
					if(this.devices.contains(d)) {
						if(sentDevicesText == null) {
							sentDevicesText = new StringBuilder(Messages.message_sendingstatus_lblSendFileOnDevices).append(":\n").toString();
						}
						sentDevicesText = new StringBuilder(sentDevicesText).append(" - ").append(d.getIpAddress()).append(" [").append(d.getDeviceName()).append("]\n").toString();
						this.devices.remove(d);
					}
				}
				for(DeviceModel d : rejected) {
					if(this.devices.contains(d)) {
						if(rejectedDevicesText == null) {
							rejectedDevicesText = new StringBuilder(Messages.message_sendingstatus_lblFileRejectedOnDevices).append(":\n").toString();
						}
						rejectedDevicesText = new StringBuilder(rejectedDevicesText).append(" - ").append(d.getIpAddress()).append(" [").append(d.getDeviceName()).append("]\n").toString();
						this.devices.remove(d);
					}
				}
								
				finished = devices.isEmpty();
				
				if(!finished) {
					// Ends once no chunk has been written for 15 s and more than 3 s have passed
					// since start; if the last chunk goes out at 4 s, the loop stops at about 19
					// s.
					timedOut = System.currentTimeMillis() - lastActivityTime < max_wait_after_activity ? false : true;
					timedOut = timedOut && (System.currentTimeMillis() - start > max_wait_before_activity);
					finished = timedOut;
				}
			}
			
			String message = "";
			if(sentDevicesText != null) {
				message = new StringBuilder(message).append(sentDevicesText).toString();
			}
			if(rejectedDevicesText != null) {
				message = new StringBuilder(message).append(rejectedDevicesText).toString();
			}
			// Devices still pending are listed as errors, with the cause taken from the manager's
			// map keyed by IP address, or the connection-timeout label when none is recorded.
			if(!devices.isEmpty()) {
				for(DeviceModel d : devices) {
					if(errorDevicesText == null) {
						errorDevicesText = new StringBuilder(Messages.message_sendingstatus_lblErrorSendFile).append(":\n").toString();
					}

					String cause = null;
					if(source.getErrorMessages() != null) {
						cause = source.getErrorMessages().get(d.getIpAddress());
					}
					if(cause != null) {
						errorDevicesText = new StringBuilder(errorDevicesText).append(" - ").append(d.getIpAddress()).append(" [").append(Messages.message_sendingstatus_lblCause).append(": ").append(cause).append("]\n").toString();
					} else {
						errorDevicesText = new StringBuilder(errorDevicesText).append(" - ").append(d.getIpAddress()).append(" [").append(Messages.message_sendingstatus_lblCause).append(" : ").append(Messages.common_lblConnectionTimeoutOnMobile).append(".]\n").toString();
					}
				}
			}
			if(errorDevicesText != null) {
				message = new StringBuilder(message).append(errorDevicesText).toString();
			}
			showDialog(message);	
		}
		
		// Runs whenever the manager exists, even when no devices were pending.
		source.clearErrorMessages();
		source.clearInterfaceFlags();
	}

	/**
	 * Returns the length only for an existing regular file, otherwise -1.
	 */
	private long getFileSize(String fileName) {
		File file = new File(fileName);
		if(file.exists() && file.isFile()) {
			return file.length();
		}
		return -1;
	}

	private void showDialog(String message) {
		if(message == null) {
			message = "";
		}
	    MessageBox2.showWarning(AppContext.getInstance().getShell(), Messages.message_sendingstatus_lblTitle, message);
	}

    @Override
    public void handle(HttpExchange t) throws IOException {

        FileInputStream input = null;
        OutputStream os = null;

        try {

            // Headers must be added before sendResponseHeaders, which fixes them and announces the
            // full file length.
            t.getResponseHeaders().add(CONTENT_TYPE_HEADER, OCTET_STREAM_TYPE);

            File file = new File(source.getFileToSend());
            // Opening the file first means a missing file throws before any response is sent.
            input = new FileInputStream(file);
            t.sendResponseHeaders(HTTP_OK, file.length());
            os = t.getResponseBody();

            // The requester's IP is the key later passed to markSendInterface.
            String ip = t.getRemoteAddress().getAddress().getHostAddress();

            for(DeviceModel d : this.devices) {
                d.setInterfaceName(null);
            }
            int cycleCounter = 0;
            byte[] byteArray = new byte[10240];
            int count;
            // Copies in 10240-byte chunks, e.g. a 25000-byte file goes as 10240, 10240 and 4520
            // bytes; streaming stops as soon as the job has removed every device.
            while(!this.devices.isEmpty() && input.available() > 0 && (count = input.read(byteArray)) > 0) {
                os.write(byteArray, 0, count);
                for(DeviceModel d : this.devices) {
                    d.setInterfaceName(null);
                }
                // sending progress keeps the waiting loop alive
                lastActivityTime = System.currentTimeMillis();
            }

            // Reached only when the loop ends without an exception.
            source.markSendInterface(ip, true);

        } finally {
            // Closing the response body also ends the exchange.
            if (os != null) {
                os.close();
            }
            if(input != null) {
                input.close();
            }
        }
    }

}
