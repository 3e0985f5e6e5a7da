/*
 * Eclipse job that listens for asynchronous CLU reports on a fixed port and sends each report to
 * the listener registered for its session id. The register and fetch calls build CLU commands,
 * enter sessions into pendingRequests, and start worker threads that send the commands and read
 * the direct replies. Those threads also look up pendingRequests when they route replies. The
 * receive loop runs until canceling() clears the running flag, then closes the listener.
 */
package com.velretec.om.utils;

import com.velretec.Messages;
import com.velretec.om.cipher.Cipher2;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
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

public class SystemEventsGrabber extends Job {

	private CluListener server = null;
	/**
	 * Session id mapped to a pair of value offset and listener; written by startRegistration and
	 * the remove methods, read by the receive loop and ClientRegistrationTask.
	 */
	final HashMap<Integer, Pair<Integer, ClientReportListener>> pendingRequests = new HashMap<>();
	/**
	 * Volatile because canceling() runs on a different thread from the receive loop.
	 */
	private volatile boolean running = true;
	final static Logger log = Logger.getLogger(SystemEventsGrabber.class);
	/**
	 * Local port the CLU is told to send reports to; registration and destroy commands carry it.
	 */
	private final static int PORT = 4344;

	protected SystemEventsGrabber(IHandlerService service,
                                  IWorkbenchWindow window) {
		super("System monitor events grabber");
	}

	public IStatus run(IProgressMonitor monitor) {

		try {
			final ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
			server = new CluListener(new Cipher2(projectProperties.getProjectCipherKey()), PORT);
		} catch (Exception e) {
			log.error("Failed to run the async communication server with CLU. Most likely, the program is already open or UDP port is already in use by another program.", e);
			// A bind or start failure shows an error dialog and ends the job with a cancel status,
			// before the loop is entered.
			CustomMessageDialog.showError(AppContext.getWindow().getShell(),
					Messages.message_errorstartinglisteningmode_lblTitle,
					Messages.message_errorstartinglisteningmode_lblMessage);
			return Status.CANCEL_STATUS;
		}
		// Keep server opened until told to close
		while (running) {
			String clientInput;
			try {
				final ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
				// The cipher is rebuilt before each receive, so a changed project key takes effect
				// on the next packet.
				server.setCipher( new Cipher2(projectProperties.getProjectCipherKey()));

				// Block & wait for packet
				clientInput = server.receive();
				String[] parts = clientInput.split(":");
				// A report needs at least six colon fields with "clientReport" as the fourth; a
				// report for an unknown session is dropped.
				if (parts.length >= 6 && "clientReport".equals(parts[3])) {
					final ClientReport clientReport = new ClientReport(
							clientInput);
					final Pair<Integer, ClientReportListener> pair = pendingRequests.get(clientReport.getId());
					if (pair != null) {
						pair.getRight().onValues(clientReport.getId(), pair.getLeft(), clientReport.getValues());
					}
				} else {
					log.warn("CLU sent invalid response on grabbing group features value. Response: " + clientInput);
				}

			} // While no data
			catch (SocketTimeoutException e) {
			} catch (Exception e1) {

				log.error("Error in server loop for async communication", e1);
			}

		}

		server.close();
		return Status.OK_STATUS;
	}

	@Override
	protected void canceling() {
		// Stops the loop only after the current receive returns or times out.
		running = false;
	}

	protected void stopServer() {
		// Closes the listener at once, for example when a receive is blocked.
		if (server != null) {
			server.close();
		}
	}

	protected List<Pair<Integer, Integer>> startRegistration(String ipClient, List<OMLCommand> omlCommands, List<String> strings,
                                                             int sessionStart, boolean isGroup, ClientReportListener clientListener, boolean notifyOnErrors) {
		// -1 means no starting session was given, so numbering starts at 1.
		int newSession = sessionStart != -1 ? sessionStart : 1;
		List<Pair<Integer, Integer>> sessions = new LinkedList<>();
		String ipServer = NetworkUtils.getLocalHostAddress();

		// Build the command to register client for receiving event
		// notification from CLU
		List<Pair<Integer, CLUCommand>> commands;
		if (omlCommands != null)
			commands = OMLCommand.buildGroupPoolCLUCommandFromOMLRequests(omlCommands, ipServer, PORT, newSession, true);
		else
			commands = OMLCommand.buildRegisterCommandFromValues(strings, ipServer, PORT, newSession, true);

		int offset = 0;
		// Each command gets the next session id, and the offset grows by its count: counts 3 and 2
		// from session 5 give sessions (5,3) and (6,2) with offsets 0 and 3.
		for (Pair<Integer, CLUCommand> command : commands) {
			// remember the client listener as the same state as promise
			pendingRequests.put(newSession, new ImmutablePair<>(offset, clientListener));
			sessions.add(new ImmutablePair<>(newSession, command.getLeft()));
			offset += command.getLeft();
			newSession++;
		}

		final ClientRegistrationTask registrationJob = new ClientRegistrationTask(this, ipClient, commands, clientListener, notifyOnErrors);

		// The commands go out on a separate thread; the caller gets the session list at once.
		new Thread(registrationJob, "ClientRegister").start();
		return sessions;
	}

	protected List<Pair<Integer, Integer>> startFetchValues(List<OMLCommand> omlCommand, ClientReportListener clientListener, boolean notifyOnErrors, String ipHost, int sessionId) {
		// Nothing is added to this list, so callers get it back empty and results arrive only
		// through the listener.
		List<Pair<Integer, Integer>> sessions = new LinkedList<>();

		List<Pair<Integer, CLUCommand>> commands = OMLCommand.buildFetchValuesCommandFromOmlCommands(omlCommand);

		final FetchValuesTask declinedTaskJob = new FetchValuesTask(this, commands, ipHost, clientListener, notifyOnErrors, sessionId);
		new Thread(declinedTaskJob, "FetchValues").start();
		return sessions;
	}

	protected void destroySession(String ipHost, int sessionId) {
		final Pair<Integer, ClientReportListener> pair = pendingRequests.get(sessionId);
		if (pair != null) {
			// The session is removed locally before the destroy command is sent, so later reports
			// for this id are dropped.
			pendingRequests.remove(sessionId);
			CLUCommand command = OMLCommand.buildDestroyCommand(NetworkUtils.getLocalHostAddress(), PORT, sessionId);
			destroyClient(ipHost, command);
		} else {
			log.warn("Can't find and delete session: " + sessionId + ". Active sessions: " + pendingRequests);
		}

	}

	/**
	 * Forgets the session locally and sends nothing to the CLU, unlike destroySession.
	 */
	protected void removeSession(int sessionId) {
		final Pair<Integer, ClientReportListener> pair = pendingRequests.get(sessionId);
		if (pair != null) {
			pendingRequests.remove(sessionId);
		} else {
			log.warn("Can't find and delete session: " + sessionId + ". Active sessions: " + pendingRequests);
		}

	}

	private void destroyClient(String ipHost, CLUCommand command) {
		final ClientDestroyTask task = new ClientDestroyTask(this, command, ipHost);

		// The destroy command is sent on its own thread, so the caller does not wait for the
		// network.
		new Thread(task, "ClientDestroy").start();

	}
}
