/*
 * Background Eclipse job that listens on port 4343 for CLU messages and turns them into system
 * monitor entries. run opens a CluListener keyed with the project cipher key, then loops on text
 * messages whose header and body are split by a blank line. Headers starting with
 * "monitor_resp_state:" or "monitor_resp_packages:" go to their handlers and anything else is
 * logged. Cancelling clears the running flag, which the loop checks between receives.
 */
package com.velretec.om.utils;

import com.velretec.Messages;
import com.velretec.om.cipher.Cipher2;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.CLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.SystemMonitorModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluListener;
import com.velretec.om.utils.save.AppContext;

import java.net.SocketTimeoutException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * This class contains the logic of working with the system monitor.<br>
 * Impementantion of recive events from Clu device.
 */
public class SystemMonitorEventsJob extends Job
{	
	protected SystemMonitorEventsJob(IHandlerService handlerService, IWorkbenchWindow workbenchWindow)
    {
    	super("System monitor events grabber");
    }
    
	// Definition of constants ---------------------------------------------
	private static final int PORT = 4343;
	
	/** Whether the listening loop keeps running. */
	private volatile boolean running = true;
	
	// Definition of constants ---------------------------------------------
	private static final String TO_DIRECTION = "to";
	private static final String FROM_DIRECTION = "from";
	private static final String SUBMITTED_LABEL = "Submitted";
	private static final String RECEIVED_LABEL = "Received";
	private static final String STATE_RESPONSE_PREFIX = "monitor_resp_state";
	private static final String PACKAGES_RESPONSE_PREFIX = "monitor_resp_packages";
	
	/** Logger. */
	private static final Logger logger = Logger.getLogger(SystemMonitorEventsJob.class);
	
	@Override
	public IStatus run(IProgressMonitor monitor)
	{
		// Reset on every run, so a job cancelled earlier and scheduled again keeps listening.
		running = true;
		CluListener cluListener = null;
		// If the listener cannot be opened, the user sees an error box and the job ends with
		// CANCEL_STATUS without entering the loop.
		try
		{
			ProjectProperties properties = TreeModel.getInstance().getProjectProperties();
			cluListener = new CluListener(new Cipher2(properties.getProjectCipherKey()), PORT);
		}
		catch (Exception e)
		{
			logger.error("Failed to run the system monitor functions and function listening to mobile devices. Most likely, the program is already open or UDP port is already in use by another program.", e);
			
			// Show message with the error
			MessageBox2.showError(AppContext.getWindow().getShell(), Messages.message_errorstartinglisteningmode_lblTitle, Messages.message_errorstartinglisteningmode_lblMessage);
			
			return org.eclipse.core.runtime.Status.CANCEL_STATUS;
		}
			
		// Waiting for all incoming messages
		while (running)
		{
			try
			{
				String message = cluListener.receive();
				if (message == null)
					continue;
				
				// For "monitor_resp_packages:A:in:B\n\nhi" this gives the header
				// "monitor_resp_packages:A:in:B" in parts[0] and "hi" in parts[1].
				String[] parts = message.split("\n\n");
				
				// A state response needs no body, but a package log needs one, because
				// handlePackagesLog reads parts[1].
				if (parts[0].startsWith(STATE_RESPONSE_PREFIX + ":"))
					handleStateResponse(message);
				else if (parts.length > 1 && parts[0].startsWith(PACKAGES_RESPONSE_PREFIX + ":"))
					handlePackagesLog(parts);
				else
					logger.warn("System monitor: Received an unknown package: " + message);
			
			}
			catch (SocketTimeoutException e)
			{
				// Nothing to do here
			}
			catch (Exception e)
			{
				// Any other error is logged and the loop continues, so one bad message does not
				// stop listening.
				logger.error("Error in server loop for the system monitor", e);
			}
		}
		
		cluListener.close();
		return org.eclipse.core.runtime.Status.OK_STATUS;
	}
	
	@Override
	protected void canceling()
	{
		// Runs on the cancelling thread; running is volatile so the loop sees the change on its
		// next check.
		this.running = false;		
	}

    // ---------------------------------------------------------------------
    // Definition of functions
    // ---------------------------------------------------------------------

	private void handleStateResponse(String line)
	{
		String ip = "";
		// The whole message is split on ':', so "monitor_resp_state:<ip>:1" yields the ip in
		// parts[1] and the state in parts[2]; fewer than three parts is a format error.
		String[] parts = line.split(":");
		if (parts.length < 3)
		{
			logger.error("Wrong format of the header in information who contain current state of CLU monitor");
		}
		else
		{
			 ip = parts[1];
			 String state = parts[2].trim();
			 boolean enabled = "1".equals(state);
			 CLU clu = ObjectManagerModel.getInstance().getCluByIp(ip);
		}	
	}

	private void handlePackagesLog(String[] parts)
	{
		String ip = "";
		String[] message = parts[0].split(":");
		// The header needs prefix, CLU ip, direction and peer ip; any further fields are ignored.
		if (message.length < 4)
		{
			logger.error("Wrong format of the header in information who contain log from CLU to the system monitor");
			return;
		}
		String text = "";
		
		ip = message[1];
		String direction = message[2];
		String whom = message[3];
		text = parts[1];
		
		// With header "monitor_resp_packages:A:in:B" and body " hi ", this gives "Received package
		// from <name of B> with massage: hi"; any direction other than "in" gives "Submitted ...
		// to".
		boolean isIncoming = "in".equals(direction);
		String title = String.format("%s package %s %s with massage: %s",
				isIncoming ? RECEIVED_LABEL : SUBMITTED_LABEL, isIncoming ? FROM_DIRECTION : TO_DIRECTION,
				getCluNameByIp(whom), text.trim());
		
		// Entries for an ip with no known CLU are dropped; the stored time is the local time of
		// handling.
		CLU clu = ObjectManagerModel.getInstance().getCluByIp(ip);
		if (clu != null)
		{
			SystemMonitorModel.getInstance().addLogEventonClu(clu, System.currentTimeMillis(), title);
		}
	}
	
	private String getCluNameByIp(String ip)
	{
		CLU clu = ObjectManagerModel.getInstance().getCluByIp(ip);
		
		if (clu != null)
		{
			return clu.getName();
		}
		
		return ip;
	}
}
