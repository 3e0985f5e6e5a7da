/*
 * Asks one CLU to refresh its list of connected modules and reports whether the CLU confirmed. run
 * picks a path from the object's state: with a progress monitor it calls refreshModules directly,
 * and without one it opens a ProgressDialog on the shell whose ModulesRefreshRunnable writes the
 * outcome into a BooleanResult. Either way the boolean ends up in the inherited active flag, and
 * an optional completion dialog follows. Network and host errors are logged and shown in error
 * dialogs instead of being thrown.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.cipher.Cipher2;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.commands.BooleanResult;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluClient;
import com.velretec.om.utils.save.AppContext;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Perform the RefreshModules procedure.
 * It sends a REFRESH_MODULES request to the CLU and waits for its answer, either reporting
 * to the given progress monitor or inside a progress dialog opened on the given shell.
 */
public class CluModulesRefresher extends BaseImageAction {
    private final CLU clu;

    private static final int PORT = 1234;
    /**
     * Sent through CluClient; a reply counts as success only if its text starts with
     * REFRESH_MODULES_RESPONSE.
     */
    private static final CLUCommand REFRESH_MODULES_COMMAND = new CLUCommand("req_refresh_modules", true);
    private static final String REFRESH_MODULES_RESPONSE = "resp_refresh_modules";

    /**
     * When set, run shows the completion warning after either path, whether or not the refresh
     * succeeded.
     */
    private boolean showCompletionDialog = false;
    /**
     * A non-null monitor selects the direct path in run; null selects the dialog path, which then
     * depends on shell.
     */
    private IProgressMonitor progressMonitor = null;
    private Shell shell = null;

    private static Logger LOG = Logger.getLogger(CluModulesRefresher.class);

    protected CluModulesRefresher(CLU clu, Shell shell, IProgressMonitor progressMonitor) {
        this.clu = clu;
        this.shell = shell;
        this.progressMonitor = progressMonitor;
    }

    @Override
    public void run() {
        if (progressMonitor != null) {
            this.active = refreshModules(clu, progressMonitor);
        } else {
            this.active = refreshModulesWithDialog(clu, shell);
        }
        if (showCompletionDialog) {
            MessageBox2.showWarning(
                    shell,
                    Messages.message_completereloading_lblTitle,
                    Messages.message_completereloading_lblMessage);
        }
    }

    /**
     * Send the refresh request and wait for the CLU's answer.
     *
     * @param clu     clu to refresh modules
     * @param monitor progress monitor showing the sub task, may be null
     * @return true if refresh was successful or false otherwise
     */
    private boolean refreshModules(CLU clu, IProgressMonitor monitor) {
        // The same format string serves as the dialog title in ModulesRefreshRunnable, filled here
        // with the CLU's name and IP address.
        String message = String.format(
                Messages.window_reloadclumodulelist_hdrRefreshingModules,
                clu.getName(), clu.getIpAddress());
        if (monitor != null) {
            monitor.subTask(message);
        }
        // Stays false on every path except a reply that starts with the response header.
        boolean r = false;
        try {
            // The client encrypts with the project's current cipher key, read fresh on each call.
            ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
            CipherKey key = projectProperties.getProjectCipherKey();
            Cipher2 cipher = new Cipher2(key);
            CluClient conn = new CluClient(cipher);
            InetAddress remoteAddress = InetAddress.getByName(clu.getIpAddress());
            conn.setAddress(remoteAddress);
            conn.setPort(PORT);
            conn.sendCommand(REFRESH_MODULES_COMMAND);
            // The 30 s read timeout is set after the command is sent and before receiveBytes, so
            // it bounds the wait for the reply.
            int waitMs = 30000;
            conn.setSoTimeout(waitMs);

            byte[] data = conn.receiveBytes();
            // Decoded with the platform default charset; a reply whose text is exactly "timeout"
            // is treated as the CLU not answering.
            String text = new String(data);
            if (text.equals("timeout")) {
                Throwable throwable = new Throwable("Timeout waiting for a response");
                LOG.error("Error while refreshing the list of connected modules on CLU. CLU is not answered within a specified time.", throwable);
                // Error dialogs use the active window's shell from AppContext, not the shell
                // passed to the constructor.
                MessageBox2.showError(AppContext.getActiveWindow().getShell(),
                        Messages.message_errorrefresingmodules_lblTitle,
                        Messages.message_errorrefresingmodules_lblNotResponding);

            } else if (text.startsWith(REFRESH_MODULES_RESPONSE)) {
                r = true;
            } else {
                LOG.error("Received unknown package from answer on reload modules - " + text);
            }
        } catch (UnknownHostException e) {
            // Raised when the CLU's IP address cannot be resolved; it is caught before the broader
            // IOException handler.
            LOG.error("When sending a request refreshing the list of connected modules on CLU, error has occurred with an unknown host", e);
            MessageBox2.showError(AppContext.getActiveWindow().getShell(),
                    Messages.message_errorrefresingmodules_lblTitle,
                    Messages.message_errorrefreshingmodules_lblErrorHostWhileRefreshingModules);
        } catch (IOException e) {
            LOG.error("When sending a request refreshing the list of connected modules on CLU, an error occurred sending commands over socket", e);
            MessageBox2.showError(AppContext.getActiveWindow().getShell(),
                    Messages.message_errorrefresingmodules_lblTitle,
                    Messages.message_errorrefresingmodules_lblErrorSocket);
        }

        return r;
    }

    private boolean refreshModulesWithDialog(CLU clu, Shell shell) {
        BooleanResult booleanResult = new BooleanResult();
        new ProgressDialog(shell, Messages.window_reloadclumodulelist_hdrRefreshingModules).runInBackground(
                false, new ModulesRefreshRunnable(this, clu, booleanResult)
        );
        // Read once runInBackground returns; the value is whatever the runnable's job stored in
        // booleanResult.
        return booleanResult.getValue();
    }

    public void setShowCompletionDialog(boolean show) {
        this.showCompletionDialog = show;
    }

    /**
     * Lets a refresher built with a null monitor switch to the direct path, provided it is called
     * before run.
     */
    public void setProgressMonitor(IProgressMonitor monitor) {
        this.progressMonitor = monitor;
    }
}
