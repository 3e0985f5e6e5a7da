/*
 * Background Eclipse job that receives client reports pushed by CLUs through a CluListener on
 * commPort and hands each report's values to the listener registered for its session id. The
 * sessions map is shared with startGroupPoll, deleteSession, removeSession and ClientRegisterTask
 * threads, and all of them lock on the map itself. Polls, fetches and destroys each run on a new
 * thread, so callers do not wait for the CLU's reply.
 */
package com.velretec.om.utils;

import com.velretec.Messages;
import com.velretec.om.cipher.Cipher2;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.ClientReport;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluListener;
import com.velretec.om.utils.save.AppContext;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.IHandlerService;

public class SystemMonitorJob extends Job {

	private static final int commPort = 4344;

	private CluListener communicator = null;

	/**
	 * Socket timeout used by ClientRegisterTask and FetchValuesTask for their CluClients.
	 */
	public static final Integer defaultTimeout = 15000;

	/**
	 * Maps a session id to the offset startGroupPoll gave it and to its listener; reads and writes
	 * lock on the map itself.
	 */
	final HashMap<Integer, Pair<Integer, ClientReportListener>> sessions = new HashMap<Integer, Pair<Integer, ClientReportListener>>();
	private volatile boolean running = true;

	final static Logger log = Logger.getLogger(SystemMonitorJob.class);

	protected SystemMonitorJob(IHandlerService service, IWorkbenchWindow window) {
		super("System monitor events grabber");
	}

	@Override
	protected void canceling() {
		// Only clears the flag; the loop sees it after the current receive returns or times out.
		running = false;
	}

	@Override
	public IStatus run(IProgressMonitor monitor) {

		try {
			ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
			// If the listener cannot be created, the user sees an error box and the job ends with
			// CANCEL_STATUS without entering the loop.
			communicator = new CluListener(new Cipher2(projectProperties.getProjectCipherKey()), commPort);
		} catch (Exception e) {
			log.error(
					"Failed to run the async communication server with CLU. Most likely, the program is already open or UDP port is already in use by another program.",
					e);
			MessageBox2.showError(AppContext.getWorkbenchWindow().getShell(), Messages.message_errorstartinglisteningmode_lblTitle,
					Messages.message_errorstartinglisteningmode_lblMessage);
			return Status.CANCEL_STATUS;
		}
		
		while (running) {
			try {
				ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
				// The cipher is rebuilt from the current project key on each pass, so a key change
				// applies to the next received packet.
				communicator.setCipher(new Cipher2(projectProperties.getProjectCipherKey()));				
				final String response = communicator.receive();
				
				final String[] resp = response.split(":");
				// Only replies with at least six colon-separated fields and "clientReport" at
				// index 3 are routed; reports for unknown session ids are dropped silently.
				if (resp.length >= 6 && "clientReport".equals(resp[3])) {

					final ClientReport report = new ClientReport(response);
					final Pair<Integer, ClientReportListener> pair;
					synchronized (sessions) {
						pair = sessions.get(report.getId());
					}
					if (pair != null) {
						Integer offset = pair.getLeft();
						ClientReportListener listener = pair.getRight();
						listener.onValues(report.getId(), offset.intValue(), report.getValues());
					}
				} else {
					log.warn("CLU sent invalid response on grabbing group features value. Response: " + response);
				}
				
			} catch (SocketTimeoutException e) { // ignore this, so we can continue
													// and close communicator

			} catch (Exception e) {
				log.error("Error in server loop for async communication", e);
			}
		}
		communicator.close();
		return Status.OK_STATUS;
	}

	protected void closeCommunicator() {
		if (communicator != null) {
			communicator.close();
		}
	}

	protected List<Pair<Integer, Integer>> startGroupPoll(String host, List<OMLCommand> omlCommands,
			List<String> registerValues, int sessionId, boolean stopPollOfPrevious, ClientReportListener callback,
			boolean messageOnError, CLU clu) {

		// A sessionId of -1 means numbering starts at 1.
		int id = sessionId != -1 ? sessionId : 1;
		List<Pair<Integer, Integer>> idOffsetList = new LinkedList<Pair<Integer, Integer>>();
		String nonce = NetworkUtils.getLocalHostAddress();
		List<Pair<Integer, CLUCommand>> commands;

		if (omlCommands != null) {
			commands = OMLCommand.buildGroupPoolCLUCommandFromOMLRequests(omlCommands, nonce, commPort, id, true);
		} else {
			commands = OMLCommand.buildRegisterCommandFromValues(registerValues, nonce, commPort, id, true);
		}

		int currentOffset = 0;
		// Each command gets its own consecutive id and the running offset so far, e.g. sessionId
		// 10 with left values 3 and 2 stores 10 at offset 0 and 11 at offset 3, and returns
		// [(10,3),(11,2)].
		for (Pair<Integer, CLUCommand> pair : commands) {
			synchronized (sessions) {
				sessions.put(id, new ImmutablePair<Integer, ClientReportListener>(currentOffset, callback));
			}
			idOffsetList.add(new ImmutablePair<Integer, Integer>(id, pair.getLeft()));
			currentOffset += pair.getLeft();
			id++;
		}

		// Sessions are stored before the commands are sent, so a report reaching the listener
		// thread already finds its entry.
		ClientRegisterTask clientTask = new ClientRegisterTask(this, commands, host, callback, messageOnError);
		new Thread(clientTask, clientTask.getTaskName()).start();

		return idOffsetList;
	}

	protected List<Pair<Integer, Integer>> startFetchValues(List<OMLCommand> features, ClientReportListener callback,
			boolean messageOnError, String host, int sessionId) {

		final List<Pair<Integer, Integer>> result = new LinkedList<Pair<Integer, Integer>>();

		List<Pair<Integer, CLUCommand>> oomCommands = OMLCommand.buildFetchValuesCommandFromOmlCommands(features);

		FetchValuesTask task = new FetchValuesTask(this, oomCommands, host, callback, messageOnError, sessionId);

		new Thread(task, task.getTaskName()).start();

		return result;
	}

	/**
	 * Only a known session is removed and followed by a destroy command to the host; unknown ids
	 * are just logged.
	 */
	protected void deleteSession(final String host, final int id) {
		synchronized (sessions) {
			final Pair<Integer, ClientReportListener> session = sessions.get(id);
			if (session != null) {
				sessions.remove(id);
				CLUCommand destroy = OMLCommand.buildDestroyCommand(NetworkUtils.getLocalHostAddress(), commPort, id);

				sendDestroy(host, destroy);
			} else {
				log.warn("Can't find and delete session: " + id + ". Active sessions: " + sessions);
			}
		}
	}

	/**
	 * Unlike deleteSession, this forgets the session locally without telling the CLU.
	 */
	protected void removeSession(int id) {
		synchronized (sessions) {
			final Pair<Integer, ClientReportListener> session = sessions.get(id);
			if (session != null) {
				sessions.remove(id);
			} else {
				log.warn("Can't find and delete session: " + id + ". Active sessions: " + sessions);
			}
		}
	}

	/**
	 * The send runs on a new thread, so deleteSession does not hold the sessions lock during
	 * network I/O.
	 */
	private void sendDestroy(final String host, final CLUCommand command) {
		ClientDestroyTask destroyTask = new ClientDestroyTask(this, command, host);
		new Thread(destroyTask, destroyTask.getTaskName()).start();
	}
}
