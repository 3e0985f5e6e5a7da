/*
 * Sends a reset or reload-scripts request to the CLU at a given address and waits for the reset
 * response, trying up to three times. While it works, two ProgressAnimation threads drive the
 * optional progress monitor, and they are stopped at the end. Success sets the inherited active
 * flag and can show an info dialog; a timeout, unknown host or socket error is logged and shown in
 * an error dialog. The setters take effect only if called before run, which reads reloadScripts,
 * showSuccessDialog and progressMonitor.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.cipher.Cipher2;
import com.velretec.om.commands.ProgressAnimation;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluClient;
import com.velretec.om.network.CounterRegistry;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.om.utils.save.AppContext;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.PlatformUI;

/**
 * CLU - Reload configuration procedure.
 *
 */
public class CluResetTask extends BaseImageAction {

    private final String cluAddress;

    private static final int PORT = 1234;
    /**
     * Both request headers expect the same RESET_RESPONSE, so success is judged the same way
     * whichever one reloadScripts selects.
     */
    private static final CLUCommand.CommandHeader RESET_COMMAND = new CLUCommand.CommandHeader("req_reset");
    private static final String RESET_RESPONSE = "resp_reset";
    private static final CLUCommand.CommandHeader RELOAD_SCRIPTS_COMMAND = new CLUCommand.CommandHeader("req_reload_scripts");
    private boolean reloadScripts = false;

    private boolean showSuccessDialog = false;
    private IProgressMonitor progressMonitor = null;
    /**
     * Used as the socket read timeout for each attempt and as the duration given to both progress
     * animations.
     */
    public static final int TIMEOUT_MS = 15000;

    private static Logger LOG = Logger.getLogger(CluResetTask.class);

    public CluResetTask(String cluAddress) {
        super();
        this.cluAddress = cluAddress;
    }

    @Override
    public void run() {
        LOG.info("Refreshing clu: " + cluAddress);
        // Both animations share the same monitor and TIMEOUT_MS; the fast one additionally gets a
        // limit of 10500 and a speed of 5.
        ProgressAnimation slowProgressAnimation = new ProgressAnimation(progressMonitor, TIMEOUT_MS);
        ProgressAnimation fastProgressAnimation = new ProgressAnimation(progressMonitor, TIMEOUT_MS);
        fastProgressAnimation.setLimit(10500);
        fastProgressAnimation.setSpeed(5d);
        Thread t1 = new Thread(slowProgressAnimation, "Reloading CLU slow progress animation");
        Thread t2 = new Thread(fastProgressAnimation, "Reloading CLU fast progress animation");
        // The threads start before any network work, so the monitor keeps moving while receiveText
        // blocks.
        t1.start();
        t2.start();

        try {
            CluClient conn = null;
            String result = "";
            // Up to three attempts until the CLU answers with the reset response
            int counter = 3;
            do {
                // The cipher, client and address are rebuilt on every attempt, each time from the
                // project's current key.
                ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
                Cipher2 cipher = new Cipher2(projectProperties.getProjectCipherKey());

                conn = new CluClient(cipher);
                InetAddress remoteAddress = InetAddress.getByName(cluAddress);
                conn.setAddress(remoteAddress);
                conn.setPort(PORT);
                conn.setSoTimeout(TIMEOUT_MS);

                CLUCommand.CommandHeader command = reloadScripts ? RELOAD_SCRIPTS_COMMAND : RESET_COMMAND;

                // The request payload is this machine's local IP address as bytes in the default
                // charset.
                byte[] encData = NetworkUtils.getLocalIpAddress().getBytes();
                CLUCommand cmd = new CLUCommand(command, encData, null);
                conn.sendCommand(cmd);

                // Each read is bounded by the 15 s socket timeout set above, so three unanswered
                // attempts can add up to roughly 45 s.
                result = conn.receiveText();

                if (result.startsWith(RESET_RESPONSE)) {
                    break;
                } else {
                    LOG.warn("Error while reloading clu : " + cluAddress + " Received text: " + result);
                    // Every failed attempt, a "timeout" reply included, increments the counter
                    // under this key.
                    CounterRegistry.increment("ReloadCluConfigAction");
                }
                // Trace: counter 3, wrong reply → 2, wrong → 1, wrong → 0, and the loop ends with
                // result holding the third reply; a matching reply breaks out earlier without
                // decrementing, and an IOException on any attempt leaves the loop at once.
                counter--;
            } while (counter > 0);
            // Only the last reply is judged: "timeout" gives the error dialog, the reset response
            // gives success, and anything else is only logged.
            if (result.equals("timeout")) {
                MessageBox2.showError(AppContext.getActiveWindow().getShell(),
                        Messages.message_errorreloadingconfiguration_lblTitle,
                        Messages.message_errorreloadinconfiguration_lblErrorSendingRequest
                );
                Throwable throwable = new Throwable("Timeout waiting for a response");
                LOG.error("Error while sending request to reload configuration on CLU. CLU after a reset, did not respond within the specified time.", throwable);
            } else if (result.startsWith(RESET_RESPONSE)) {
                if (showSuccessDialog) {
                    // The success dialog uses the workbench's active window shell, unlike the
                    // error dialogs, which use AppContext.
                    MessageBox2.showInfo(
                            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                            Messages.common_lblMissionComplete,
                            Messages.message_reloadconfiguration_lblSuccess
                    );
                }
                this.active = true;
                LOG.info("Refreshed clu: " + cluAddress);
            } else {
                LOG.error("Received unknown package from answer to restart CLU - " + result);
            }
        } catch (UnknownHostException e) {
            LOG.error("When sending a request refreshing the list of connected modules on CLU, error has occurred with an unknown host", e);
            MessageBox2.showError(
                    AppContext.getActiveWindow().getShell(),
                    Messages.message_errorreloadingconfiguration_lblTitle,
                    Messages.message_errorreloadingconfig_lblErrorHostWhileSendingRequestReloadConfig
            );
        } catch (IOException e) {
            LOG.error("When sending a request refreshing the list of connected modules on CLU, an error occurred sending commands over socket", e);
            MessageBox2.showError(
                    AppContext.getActiveWindow().getShell(),
                    Messages.message_errorreloadingconfiguration_lblTitle,
                    Messages.message_errorreloadingconfiguration_lblErrorSocket
            );
        }
        // Both animations are stopped after a success, a failed reply or a caught error.
        fastProgressAnimation.stop();
        slowProgressAnimation.stop();
    }

    /**
     * Sets whether to present a confirmation dialog which notifies user that restart procedure was completed successfully.
     *
     * @param showSuccessDialog true if confirmation dialog should be shown.
     */
    public void setShowSuccessDialog(boolean showSuccessDialog) {
        this.showSuccessDialog = showSuccessDialog;
    }

    /**
     * When true, run sends RELOAD_SCRIPTS_COMMAND instead of RESET_COMMAND.
     */
    public void setReloadScripts(boolean reloadScripts) {
        this.reloadScripts = reloadScripts;
    }

    public void setProgressMonitor(IProgressMonitor monitor) {
        this.progressMonitor = monitor;
    }
}
