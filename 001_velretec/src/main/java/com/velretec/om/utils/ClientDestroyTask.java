/*
 * Sends a single command to a CLU host over a CluClient ciphered with the project's current key,
 * then reads the reply without using it. The client is closed in the finally block once it has
 * been created. SystemMonitorJob.sendDestroy runs this on its own thread, so nothing here reports
 * back to a caller.
 */
package com.velretec.om.utils;

import org.eclipse.core.runtime.jobs.Job;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cipher.Cipher2;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluClient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

class ClientDestroyTask implements Runnable {
	private final CLUCommand command;
	private final String host;
	final Job owner;

	protected ClientDestroyTask(Job syst, CLUCommand command, String host) {
		this.owner = syst;
		this.command = command;
		this.host = host;
	}

	@Override
	public void run() {
		CluClient client = null;
		try {
			ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
			// The key is read on each run, so a changed project key applies to the next task.
			CipherKey cipherKey = projectProperties.getProjectCipherKey();
			
			client = new CluClient(new Cipher2(cipherKey));
			client.setAddress(InetAddress.getByName(host));
			client.setPort(1234);
			client.sendCommand(command);
			client.receiveReplyText();
		} catch (IOException e) {
			// Timeouts are dropped silently and other IOExceptions are only logged; no listener
			// hears of the failure.
			final boolean timeoutException = e instanceof SocketTimeoutException;
			if (!timeoutException)
				SystemMonitorJob.log.info("An error has occured while registratoion in async communication", e);
		} finally {
			if (client != null)
				client.close();
		}
	}
	
	public String getTaskName() {
		return "ClientDestroy";
	}
}
