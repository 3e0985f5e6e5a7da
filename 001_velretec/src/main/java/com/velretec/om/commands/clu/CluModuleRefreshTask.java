/*
 * Asks one CLU to rebuild its list of connected modules and records whether the CLU confirmed.
 * With a progress monitor, run calls refreshModules directly. Without one, it opens a
 * ProgressDialog running a ModuleRefreshRunnable, which wraps a ModuleRefreshJob that calls back
 * into refreshModules and records success in a shared CommandState. The outcome is stored in the
 * inherited checked field. Failures are logged and shown as error dialogs instead of being thrown.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cipher.CipherWrapper;
import com.velretec.om.commands.CommandState;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluCommandClient;
import com.velretec.om.utils.save.AppContext;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

public class CluModuleRefreshTask extends ImageAction {

	private final CLU clu;

	private static final int DEFAULT_PORT = 1234;
	/**
	 * Sent through a client wrapped with the project cipher key; a reply that starts with
	 * REFRESH_MODULES_RESPONSE counts as success.
	 */
	private static final CLUCommand REFRESH_MODULES_COMMAND = new CLUCommand("req_refresh_modules", true);
	private static final String REFRESH_MODULES_RESPONSE = "resp_refresh_modules";
	private boolean showCompletion = false;
	private IProgressMonitor monitor = null;
	private Shell shell = null;

	private static Logger logger = Logger.getLogger(CluModuleRefreshTask.class);

	protected CluModuleRefreshTask(CLU clu, Shell shell, IProgressMonitor monitor) {
		this.clu = clu;
		this.shell = shell;
		this.monitor = monitor;
	}

	@Override
	public void run() {
		if (monitor != null) {
			// checked takes the outcome of whichever path runs.
			checked = refreshModules(clu, monitor);
		} else {
			checked = refreshWithDialog(clu, shell);
		}
		// When enabled, the info dialog is shown after either path, whatever value checked
		// received.
		if (showCompletion) {
			CustomMessageDialog.showInfo(shell, Messages.message_completereloading_lblTitle,
					Messages.message_completereloading_lblMessage);
		}
	}

	/**
	 * Package-private so that ModuleRefreshJob can call it with its own monitor.
	 */
	boolean refreshModules(CLU clu, IProgressMonitor monitor) {
		String message = String.format(
				Messages.window_reloadclumodulelist_hdrRefreshingModules, clu.getName(), clu.getIpAddress());
		if (monitor != null) {
			monitor.subTask(message);
		}

		boolean success = false;
		try {
			CipherKey projectCipherKey = TreeModel.getInstance().getProjectProperties().getProjectCipherKey();
			CipherWrapper cipherWrapper = new CipherWrapper(projectCipherKey);
			CluCommandClient cluClient = new CluCommandClient(cipherWrapper);
			// Resolving the address can throw UnknownHostException, which is handled below with
			// its own message.
			cluClient.setAddress(InetAddress.getByName(clu.getIpAddress()));
			cluClient.setPort(DEFAULT_PORT);

			cluClient.sendCommand(REFRESH_MODULES_COMMAND);
			// The 30000 ms timeout is set after the command is sent and before the reply is read.
			cluClient.setTimeout(30000);
			byte[] answerData = cluClient.receiveResponseBytes();
			String receivedText = new String(answerData);

			// A reply of exactly "timeout" is treated as no answer in time: it is logged and also
			// shown in an error dialog.
			if (receivedText.equals("timeout")) {
				logger.error("Error while refreshing the list of connected modules on CLU. " +
						"CLU is not answered within a specified time.",
						new Throwable("Timeout waiting for a response"));
				CustomMessageDialog.showError(AppContext.getInstance().getShell(),
						Messages.message_errorrefresingmodules_lblTitle,
						Messages.message_errorrefresingmodules_lblNotResponding);
			} else if (receivedText.startsWith(REFRESH_MODULES_RESPONSE)) {
				success = true;
			} else {
				logger.error("Received unknown package from answer on reload modules - " + receivedText);
			}
		} catch (UnknownHostException e) {
			logger.error(
					"When sending a request refreshing the list of connected modules on CLU, "
							+ "error has occurred with an unknown host", e);
			CustomMessageDialog.showError(AppContext.getInstance().getShell(),
					Messages.message_errorrefresingmodules_lblTitle,
					Messages.message_errorrefreshingmodules_lblErrorHostWhileRefreshingModules);
		} catch (IOException e) {
			logger.error(
					"When sending a request refreshing the list of connected modules on CLU, "
							+ "an error occurred sending commands over socket", e);
			CustomMessageDialog.showError(AppContext.getInstance().getShell(),
					Messages.message_errorrefresingmodules_lblTitle,
					Messages.message_errorrefresingmodules_lblErrorSocket);
		}
		return success;
	}

	/**
	 * Success reaches this method only through commandState, which ModuleRefreshJob marks when
	 * refreshModules returns true.
	 */
	private boolean refreshWithDialog(CLU clu, Shell shell) {
		CommandState commandState = new CommandState();
		ProgressDialog progressDialog = new ProgressDialog(
				shell, Messages.window_reloadclumodulelist_hdrRefreshingModules);
		progressDialog.runInBackground(false, new ModuleRefreshRunnable(this, clu, commandState));
		return commandState.isExecuted();
	}

	public void setShowCompletion(boolean showCompletion) {
		this.showCompletion = showCompletion;
	}

	public void setMonitor(IProgressMonitor monitor) {
		this.monitor = monitor;
	}
}
