/*
 * Registers polling sessions on a CLU host. It sends each command in order over one CluClient and
 * handles each reply before sending the next. Value reports are routed to listeners through the
 * owner's shared sessions map, while error or malformed replies go to this task's own callback. An
 * IOException ends the loop and is handed to the UI thread.
 */
package com.velretec.om.utils;

import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cipher.Cipher2;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.ClientReport;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluClient;
import com.velretec.om.utils.save.AppContext;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

class ClientRegisterTask implements Runnable {
	private final List<Pair<Integer, CLUCommand>> commands;
	private final String host;
	final ClientReportListener callback;
	final boolean notifyOnError;
	final SystemMonitorJob owner;

	protected ClientRegisterTask(SystemMonitorJob syst, List<Pair<Integer, CLUCommand>> cmd, String h, ClientReportListener interf, boolean msgBox) {
		this.owner = syst;
		this.commands = cmd;
		this.host = h;
		this.callback = interf;
		this.notifyOnError = msgBox;

	}

	@Override
	public void run() {
		CluClient client = null;
		try {
			
			ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
			CipherKey cipherKey = projectProperties.getProjectCipherKey();
			
			client = new CluClient(new Cipher2(cipherKey));
			client.setSoTimeout(SystemMonitorJob.defaultTimeout);
			client.setAddress(InetAddress.getByName(host));
			client.setPort(1234);

			for (Pair<Integer, CLUCommand> pair : commands) {
				client.sendCommand(pair.getRight());
				final String response = client.receiveReplyText();
				final String[] resp = response.split(":");

				// For example "a:b:c:error:7" has five fields with "error" at index 3, so
				// onSessionClosed(7) is called; a five-field reply without "error" falls to the
				// else branch.
				if (resp.length >= 5 && "error".equals(resp[3])) {
					SystemMonitorJob.log.debug("CLU sent error as response on grabbing group features values. Code: " + resp[4]);
					callback.onSessionClosed(Integer.valueOf(resp[4]));
				}
				else if (resp.length >= 6) {
					final ClientReport report = new ClientReport(response);
					
					final Pair<Integer, ClientReportListener> session;
					// The map is shared with the job thread and other tasks, so it is read under
					// its own lock; the listener is called after the lock is released.
					synchronized (owner.sessions) {
						session = owner.sessions.get(report.getId());
					}
					if (session != null) {
						Integer offset = session.getLeft();
						ClientReportListener listener = session.getRight();
						// The offset is the cumulative one that startGroupPoll stored for this id.
						listener.onValues(report.getId(), offset.intValue(), report.getValues());
					}
				} else {
					SystemMonitorJob.log.warn("CLU sent invalid response on grabbing group features value. Response: " + response);
					callback.onSessionClosed(-1);
				}
			}
		} catch (IOException e) {
			final boolean timeoutException = e instanceof SocketTimeoutException;
			if (!timeoutException)
				SystemMonitorJob.log.info("An error has occured while registratoion in async communication", e);
			// syncExec blocks this thread until RegisterErrorNotifier has run on the UI thread;
			// timeouts skip the log but still notify.
			AppContext.getWorkbenchWindow().getShell().getDisplay().syncExec(new RegisterErrorNotifier(this, e));
		} finally {
			if (client != null)
				client.close();
		}
	}

	public String getTaskName() {
		return "ClientRegister";
	}
}
