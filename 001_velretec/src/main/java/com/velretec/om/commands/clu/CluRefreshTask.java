/*
 * Resets the CLU at one address, or asks it to reload its scripts when setReloadScripts(true) was
 * called, and waits for the reset reply. run starts two progress animation threads on the monitor
 * and then sends the command up to three times. Each send goes to a fixed port, is wrapped with
 * the project cipher key and carries the local host address, and the loop stops early once a reply
 * starts with RESET_RESPONSE. The last reply decides the outcome: success sets checked and can
 * show a message, while a timeout, an unknown reply or a network error is logged and mostly shown
 * as an error. Both animations are cancelled before run returns.
 */
package com.velretec.om.commands.clu;

import com.velretec.om.utils.NetworkUtils;
import com.velretec.Messages;
import com.velretec.om.cipher.CipherWrapper;
import com.velretec.om.commands.AnimationProgressRunnable;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.CLUCommand.CommandHeader;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CounterRegistry;
import com.velretec.om.network.CluCommandClient;
import com.velretec.om.utils.save.AppContext;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.PlatformUI;

public class CluRefreshTask extends ImageAction {

	private final String cluAddress;

	private static final int DEFAULT_PORT = 1234;
	private static final CommandHeader RESET_HEADER = new CommandHeader("req_reset");
	/**
	 * The same reply prefix is expected for both the reset and the reload-scripts command.
	 */
	private static final String RESET_RESPONSE = "resp_reset";
	private static final CommandHeader RELOAD_SCRIPTS_HEADER = new CommandHeader("req_reload_scripts");
	private boolean reloadScripts = false;
	private boolean showSuccessMessage = false;
	/**
	 * Handed to both animation runnables; null unless setMonitor is called before run.
	 */
	private IProgressMonitor monitor = null;

	/**
	 * Reset command timeout.
	 */
	public static final int TIMEOUT_MS = 15000;

	private static Logger logger = Logger.getLogger(CluRefreshTask.class);

	public CluRefreshTask(String cluAddress) {
		this.cluAddress = cluAddress;
	}

	@Override
	public void run() {
		logger.info("Refreshing clu: " + cluAddress);

		// slow animation for reset command timeout
		AnimationProgressRunnable animationSlow = new AnimationProgressRunnable(monitor, TIMEOUT_MS);
		// fast animation
		AnimationProgressRunnable animationFast = new AnimationProgressRunnable(monitor, TIMEOUT_MS);
		// Only the fast animation is tuned; the slow one keeps its defaults over TIMEOUT_MS.
		animationFast.setMaxSteps(10500);
		animationFast.setSpeed(5.0);
		// These threads run alongside the blocking network calls below and are stopped only by the
		// cancel calls at the end of run.
		new Thread(animationSlow, "Reloading CLU slow progress animation").start();
		new Thread(animationFast, "Reloading CLU fast progress animation").start();

		try {
			CommandHeader cmdToSend = null;
			final int tries = 3;
			String receivedText = "";
			// Each attempt builds a new client with the current project key. For example, a CLU
			// that answers wrongly twice and correctly on the third try still succeeds; after
			// three bad replies, receivedText holds the last one.
			for (int counter = tries; counter > 0; counter--) {
				ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
				CipherWrapper cipherWrapper = new CipherWrapper(projectProperties.getProjectCipherKey());
				CluCommandClient cluClient = new CluCommandClient(cipherWrapper);
				// An UnknownHostException or IOException in any attempt leaves the loop at once,
				// without further tries.
				cluClient.setAddress(InetAddress.getByName(cluAddress));
				cluClient.setPort(DEFAULT_PORT);
				cluClient.setTimeout(TIMEOUT_MS);

				cmdToSend = reloadScripts ? RELOAD_SCRIPTS_HEADER : RESET_HEADER;
				// The command carries this machine's address, taken from NetworkUtils.
				cluClient.sendCommand(new CLUCommand(cmdToSend, NetworkUtils.getLocalHostAddress()));
				receivedText = cluClient.receiveString();
				if (receivedText.startsWith(RESET_RESPONSE)) {
					break;
				} else {
					logger.warn("Error while reloading clu : " + cluAddress + " Received text: " + receivedText);
					// Each bad reply increments the shared counter kept under this action's key.
					CounterRegistry.increment("ReloadCluConfigAction");
				}
			}
			// Only the final reply is checked, so "timeout" on the last try shows the error even
			// if earlier tries got other replies.
			if (receivedText.equals("timeout")) {
				CustomMessageDialog.showError(AppContext.getInstance().getShell(),
						Messages.message_errorreloadingconfiguration_lblTitle,
						Messages.message_errorreloadinconfiguration_lblErrorSendingRequest);
				logger.error(
						"Error while sending request to reload configuration on CLU. "
								+ "CLU after a reset, did not respond within the specified time.",
						new Throwable("Timeout waiting for a response"));
			} else if (receivedText.startsWith(RESET_RESPONSE)) {
				if (showSuccessMessage) {
					CustomMessageDialog.showInfo(
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							Messages.common_lblMissionComplete,
							Messages.message_reloadconfiguration_lblSuccess);
				}
				// checked is set only here, so it is not set to true on any failure path.
				checked = true;
				logger.info("Refreshed clu: " + cluAddress);
			} else {
				logger.error("Received unknown package from answer to restart CLU - " + receivedText);
			}
		} catch (UnknownHostException e) {
			logger.error(
					"When sending a request refreshing the list of connected modules on CLU, "
							+ "error has occurred with an unknown host", e);
			CustomMessageDialog.showError(AppContext.getInstance().getShell(),
					Messages.message_errorreloadingconfiguration_lblTitle,
					Messages.message_errorreloadingconfig_lblErrorHostWhileSendingRequestReloadConfig);
		} catch (IOException e) {
			logger.error(
					"When sending a request refreshing the list of connected modules on CLU, "
							+ "an error occurred sending commands over socket", e);
			CustomMessageDialog.showError(AppContext.getInstance().getShell(),
					Messages.message_errorreloadingconfiguration_lblTitle,
					Messages.message_errorreloadingconfiguration_lblErrorSocket);
		}
		// Reached after success and after either handled exception, stopping both animation
		// threads.
		animationFast.cancel();
		animationSlow.cancel();
	}

	public void setShowSuccessMessage(boolean showSuccessMessage) {
		this.showSuccessMessage = showSuccessMessage;
	}

	public void setReloadScripts(boolean reloadScripts) {
		this.reloadScripts = reloadScripts;
	}

	public void setMonitor(IProgressMonitor monitor) {
		this.monitor = monitor;
	}
}
