/*
 * Fetches current values from a CLU host by sending each command in order over one CluClient and
 * reading its reply before the next. Each reply carrying ":values:" is parsed and passed to the
 * callback under the single session id given at construction. Any other reply closes that
 * callback's session with -1. An IOException stops the loop and is sent to the UI thread through
 * FetchErrorNotifier.
 */
package com.velretec.om.utils;

import org.eclipse.core.runtime.jobs.Job;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cipher.Cipher2;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.FetchValues;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluClient;
import com.velretec.om.utils.save.AppContext;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

class FetchValuesTask implements Runnable {
	private final List<Pair<Integer, CLUCommand>> commands;
	private final String host;
	final ClientReportListener callback;
	final boolean notifyOnError;
	final Job owner;
	private final int sessionId;

	protected FetchValuesTask(Job syst, List<Pair<Integer, CLUCommand>> cmd, String h,
			ClientReportListener interf, boolean msgBox, int sessionId) {
		this.owner = syst;
		this.commands = cmd;
		this.host = h;
		this.callback = interf;
		this.notifyOnError = msgBox;
		this.sessionId = sessionId;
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
				// A plain substring test: any reply containing ":values:" anywhere is treated as a
				// value report.
				if (response.contains(":values:")) {
					final FetchValues report = new FetchValues(response);
					// The offset is always -1 here and the sessions map is not consulted, unlike
					// ClientRegisterTask.
					callback.onValues(sessionId, -1, report.getValues());
				} else {
					SystemMonitorJob.log.debug("CLU sent error as response on fetchValues command. " + "Received data:  " + response);
					callback.onSessionClosed(-1);
				}
			}

		} catch (IOException e) {
			final boolean timeoutException = e instanceof SocketTimeoutException;
			if (!timeoutException)
				SystemMonitorJob.log.info("An error has occured while registratoion in async communication", e);
			// syncExec holds this thread until the notifier has called onError on the UI thread;
			// remaining commands are not sent.
			AppContext.getWorkbenchWindow().getShell().getDisplay().syncExec(new FetchErrorNotifier(this, e));
		} finally {
			if (client != null)
				client.close();
		}
	}

	public String getTaskName() {
		return "FetchValues";
	}
}
