/*
 * Accepts mobile device TCP connections one at a time as a self-rescheduling Eclipse job. Each run
 * binds a server socket on port 4321 and blocks for a single connection. It hands that connection
 * to a MobileConnectionHandler on a new thread, closes the server socket and, while the running
 * flag is set, schedules itself again 50 ms later. Failures in opening or accepting are caught,
 * logged at most once per two minutes, and the cycle continues; canceling clears the flag so that
 * a finishing run stops rescheduling.
 */
package com.velretec.om.i.interfacefile;

import com.velretec.om.connection.protocol.DefaultProtocolHandler;
import com.velretec.om.connection.protocol.MobileProtocolHandler;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Listens for incoming mobile devices connections.
 */
public class ConnectionListenerJob extends Job {
	private static final Logger logger = Logger.getLogger(ConnectionListenerJob.class);

	private static final String jobName = "MobileDevicesConnJob";
	
	/**
	 * MobileDevicesManager also uses this value as the delay when it first kicks this job.
	 */
	protected static final int retryDelayMs = 50;
	
	private ServerSocket serverSocket = null;
	private MobileProtocolHandler protocolHandler = null;
	private MobileDevicesManager manager = null;
	/**
	 * Static, so the two-minute log throttle is shared by every instance of this job.
	 */
	private static long lastErrorTime;
	
	private volatile boolean running = true;

	protected ConnectionListenerJob(MobileDevicesManager manager) {
		super(jobName);
		this.protocolHandler = new DefaultProtocolHandler();
		this.manager = manager;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		
		try {
			if (running) {
				openServerSocket();
				// Blocks until one device connects; only this one connection is accepted before
				// the server socket is closed below.
				Socket socket = serverSocket.accept();

				MobileConnectionHandler connectionHandler = new MobileConnectionHandler(socket, protocolHandler, manager);
				Thread thread = new Thread(connectionHandler, "Mobile connnections listener");
				thread.start();
			}
			
		} catch (Exception e) {
			long period = 1000 * 60 * 2; // 2 mins
			// log at most one error every 2 mins
			if ((System.currentTimeMillis() - lastErrorTime) > period) {				
				lastErrorTime = System.currentTimeMillis();
				logger.error("Error while listening mobile devices. " + e.getMessage());
			}
		}
		// Runs after success and after failure alike, so the port is released before the next run
		// binds it again.
		closeServerSocket();
		
		if (running) {
			this.schedule(retryDelayMs);
		}
		return Status.OK_STATUS;
	}
	
	@Override
	protected void canceling() {
		this.running = false;
		super.canceling();
	}
	
	private void openServerSocket() throws Exception {
		this.serverSocket = new ServerSocket(4321);
	}
	
	private void closeServerSocket() {
		if (this.serverSocket != null) {
			try {
				serverSocket.close();
			} catch (IOException e) {
				logger.warn("Error while closing socket for connection with mobile devices. ", e);
			}
		}
	}
}
