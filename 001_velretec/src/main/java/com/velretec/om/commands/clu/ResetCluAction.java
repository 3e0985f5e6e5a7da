/*
 * Up to three attempts are made, each building a new codec from the project cipher key and a new
 * encoder aimed at port 1234 with a 15-second timeout, and the command carries the local IP
 * address. Two progress animations run on their own threads during the exchange and are stopped
 * when run finishes normally or after a caught error. The last reply decides the outcome: a
 * "timeout" text or a network error shows an error dialog, and a resp_reset reply may show a
 * success message.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.commands.ProgressAnimation;
import com.velretec.om.commands.BaseAction;
import com.velretec.om.cipher.CipherCodec;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CommandEncoder;
import com.velretec.om.network.RetryHelper;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.om.utils.files.WorkbenchHelper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.PlatformUI;

/**
 * Sends a reset or script-reload request to a CLU and waits for a reply starting with resp_reset.
 * On such a reply, success is set to true.
 */
public class ResetCluAction extends BaseAction {
	private final String cluAddress;
	private static final int PORT = 1234;
	private static final CLUCommand.CommandHeader RESET_HEADER = new CLUCommand.CommandHeader("req_reset");
	private static final String RESET_RESPONSE_PREFIX = "resp_reset";
	private static final CLUCommand.CommandHeader RELOAD_SCRIPTS_HEADER = new CLUCommand.CommandHeader("req_reload_scripts");
	/**
	 * Selects the req_reload_scripts header instead of req_reset; the same resp_reset prefix is
	 * expected either way.
	 */
	private boolean reloadScripts = false;
	private boolean showSuccessMessage = false;
	private IProgressMonitor progressMonitor = null;
	/**
	 * Bounds each attempt, so three silent attempts take 3 × 15 s = 45 seconds plus the pauses
	 * between them.
	 */
	public static final int RESPONSE_TIMEOUT_MS = 15 * 1000;

	private static Logger logger = Logger.getLogger(ResetCluAction.class);

	public ResetCluAction(String cluAddress) {
		this.cluAddress = cluAddress;
	}

	@Override
	public void run() {
		logger.info("Refreshing clu: " + cluAddress);
		// Both animations share the monitor and the 15-second span; the fast one also gets a limit
		// of 10500 and a speed of 5.0. With no monitor set, null is passed.
		ProgressAnimation slowProgressAnimation = new ProgressAnimation(progressMonitor, RESPONSE_TIMEOUT_MS);
		ProgressAnimation fastProgressAnimation = new ProgressAnimation(progressMonitor, RESPONSE_TIMEOUT_MS);
		fastProgressAnimation.setLimit(10500);
		fastProgressAnimation.setSpeed(5.0D);
		new Thread(slowProgressAnimation, "Reloading CLU slow progress animation").start();
		new Thread(fastProgressAnimation, "Reloading CLU fast progress animation").start();
		try {
			CLUCommand command;
			CommandEncoder encoder;
			CipherKey key;
			CipherCodec codec;
			String decodedResponse = "";
			for (int i = 3; i > 0; i--) {
				// The key and codec are rebuilt on each attempt, so a key changed between attempts
				// is picked up.
				key = TreeModel.getInstance().getProjectProperties().getProjectCipherKey();
				codec = new CipherCodec(key);

				encoder = new CommandEncoder(codec);
				encoder.setAddress(InetAddress.getByName(cluAddress));
				encoder.setPort(PORT);
				encoder.setTimeout(RESPONSE_TIMEOUT_MS);

				CLUCommand.CommandHeader mode = reloadScripts ?
						RELOAD_SCRIPTS_HEADER : RESET_HEADER;

				command = new CLUCommand(mode, NetworkUtils.getLocalIpAddress());
				encoder.setCommand(command);

				// Blocks for up to RESPONSE_TIMEOUT_MS per attempt.
				decodedResponse = encoder.sendAndReceive();
				if (decodedResponse.startsWith(RESET_RESPONSE_PREFIX)) {
					break;
				}
				else {
					logger.warn("Error while reloading clu : " + cluAddress + " Received text: " + decodedResponse);
				}
				// Runs only after a failed attempt, since a matching reply has already left the
				// loop; a third failure also pauses before the loop ends.
				RetryHelper.pause("ReloadCluConfigAction");
			}
			// Only the reply of the last attempt is checked here, as each attempt overwrites the
			// previous reply.
			if (decodedResponse.equals("timeout")) {
				MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.message_errorreloadingconfiguration_lblTitle,
						Messages.message_errorreloadinconfiguration_lblErrorSendingRequest);
				logger.error("Error while sending request to reload configuration on CLU. CLU after a reset, did not respond within the specified time.",
						new Throwable("Timeout waiting for a response"));
			} else if (decodedResponse.startsWith(RESET_RESPONSE_PREFIX)) {
				if (this.showSuccessMessage) {
					MessageBox2.showInfo(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							Messages.common_lblMissionComplete,
							Messages.message_reloadconfiguration_lblSuccess);
				}
				// The inherited success field is what callers read as the outcome; it stays false
				// on every other path.
				success = true;
				logger.info("Refreshed clu: " + cluAddress);
			} else {
				// Any other reply leaves success false and is only logged.
				logger.error("Received unknown package from answer to restart CLU - " + decodedResponse);
			}
		} catch (UnknownHostException e) {
			logger.error("When sending a request refreshing the list of connected modules on CLU, error has occurred with an unknown host", e);
			MessageBox2.showError(WorkbenchHelper.getWindow().getShell(),
					Messages.message_errorreloadingconfiguration_lblTitle,
					Messages.message_errorreloadingconfig_lblErrorHostWhileSendingRequestReloadConfig);
		} catch (IOException e) {
			logger.error("When sending a request refreshing the list of connected modules on CLU, an error occurred sending commands over socket", e);
			MessageBox2.showError(WorkbenchHelper.getWindow().getShell(),
					Messages.message_errorreloadingconfiguration_lblTitle,
					Messages.message_errorreloadingconfiguration_lblErrorSocket);
		}
		// Stopping both animations lets their threads end once the exchange is over.
		fastProgressAnimation.stop();
		slowProgressAnimation.stop();
	}

	public void setShowSuccessMessage(boolean showSuccessMessage) {
		this.showSuccessMessage = showSuccessMessage;
	}

	public void setReloadScripts(boolean reloadScripts) {
		this.reloadScripts = reloadScripts;
	}

	public void setProgressMonitor(IProgressMonitor progressMonitor) {
		this.progressMonitor = progressMonitor;
	}
}
