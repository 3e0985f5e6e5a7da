/*
 * Listens in the background for monitoring messages sent by CLUs and turns them into log events.
 * run opens a receiver on port 4343 with the project cipher key. It then loops until canceling
 * clears the running flag, passing each message by its header prefix to the state handler or the
 * packet handler. The header is the text before the first blank line, and its fields are separated
 * by colons. Both handlers look CLUs up by IP address in the object manager model.
 */
package com.velretec.om.utils;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherWrapper;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.CLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.SystemMonitorModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluConfigDownloader;
import com.velretec.om.utils.save.AppContext;

import java.net.SocketTimeoutException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * Background job that is responsible for response receive about state and moving package informations.
 */
public class SystemMonitorListenerJob extends Job {

    private static final int PORT = 4343;
    private static final String PREP_TO = "to";
    private static final String PREP_FROM = "from";
    private static final String LABEL_SUBMITTED = "Submitted";
    private static final String LABEL_RECEIVED = "Received";

    private static final String STATE_RESP_PREFIX = "monitor_resp_state";
    private static final String PACKAGES_RESP_PREFIX = "monitor_resp_packages";

    /**
     * The flag is written by canceling and read by the loop in run, which can be on different
     * threads, hence volatile.
     */
    private volatile boolean running = true;

    private static final Logger logger = Logger.getLogger(SystemMonitorListenerJob.class);

    protected SystemMonitorListenerJob(IHandlerService handlerService, IWorkbenchWindow window) {
        super("System monitor events grabber");
    }

    /**
     * Running job
     */
    @Override
    public IStatus run(IProgressMonitor monitor) {
        // Reset on each start so that a run following an earlier cancel loops again instead of
        // exiting at once.
        running = true;
        CluConfigDownloader cluConfigDownloader = null;
        try {
            ProjectProperties properties = TreeModel.getInstance().getProjectProperties();
            CipherWrapper cipherWrapper = new CipherWrapper(properties.getProjectCipherKey());
            cluConfigDownloader = new CluConfigDownloader(cipherWrapper, PORT);
        } catch (Exception e) {
            logger.error("Failed to run the system monitor functions and function listening to mobile devices. "
                    + "Most likely, the program is already open or UDP port is already in use by another program.", e);
            CustomMessageDialog.showError(AppContext.getWindow().getShell(),
                    Messages.message_errorstartinglisteningmode_lblTitle,
                    Messages.message_errorstartinglisteningmode_lblMessage);
            return Status.CANCEL_STATUS;
        }

        while (running) {
            try {
                // A null result means nothing usable arrived, and the loop simply tries again.
                String response = cluConfigDownloader.receive();
                if(response == null) {
                    continue;
                }
                String[] responseParts = response.split("\n\n");
                // State messages reach their handler whole, header and body together. Packet
                // messages need a body part and are passed already split.
                if(responseParts[0].startsWith(STATE_RESP_PREFIX + ":")) {
                        handleStateResponse(response);
                } else if (responseParts.length > 1 && responseParts[0].startsWith(PACKAGES_RESP_PREFIX + ":")) {
                    handlePackageLog(responseParts);
                } else {
                    logger.warn("System monitor: Received an unknown package: " + response);
                    continue;
                }
            } catch (SocketTimeoutException e) {
                // no package received in time, keep listening
            } catch (Exception e) {
                // Any other error is logged and the loop continues, so one malformed message
                // cannot stop listening. Only canceling ends the loop.
                logger.error("Error in server loop for the system monitor", e);
            }
        }
        // Reached only after canceling, once the pending receive returns or times out, so
        // cancellation takes effect with a delay.
        cluConfigDownloader.close();
        return Status.OK_STATUS;
    }

    /**
     * Cancel job when plugin is close.
     */
    @Override
    protected void canceling() {
        running = false;
    }

    /**
     * Handle initial state change response.
     */
    private void handleStateResponse(String response) {
        String headerName = "";
        // The whole message is split, so the expected form is monitor_resp_state:<ip>:<state>. A
        // state field of "1" after trimming means on, and anything else means off.
        String[] headerParts = response.split(":");
        if(headerParts.length >= 3) {
            String ipAddress = headerParts[1];
            boolean state = "1".equals(headerParts[2].trim());
            // The reported state is currently not applied to the CLU.
            CLU clu = ObjectManagerModel.getInstance().getCluByIp(ipAddress);
        } else {
            logger.error("Wrong format of the header in information who contain current state of CLU monitor");
        }
    }

    /**
     * Handle log all package moving between CLUs.
     */
    private void handlePackageLog(String[] responseParts) {
        String headerContent = "";
        String[] headerParts = responseParts[0].split(":");
        // The header must be monitor_resp_packages:<CLU ip>:<in or out>:<peer ip>. With fewer
        // fields the message is logged and dropped.
        if(headerParts.length < 4) {
            logger.error("Wrong format of the header in information who contain log from CLU to the system monitor");
            return;
        }
        String cluIp = headerParts[1];
        String inout = headerParts[2];
        String peerInfo = headerParts[3];
        // Only the second blank-line-separated part is used as the body. Any further parts are
        // dropped.
        String body = responseParts[1];

        // Any direction other than exactly "in" is reported as sent. For example, "in" with a
        // known peer gives "Received package from <peer name> with massage: <body>".
        boolean in = "in".equals(inout);
        String message =
                String.format("%s package %s %s with massage: %s", in ? LABEL_RECEIVED : LABEL_SUBMITTED,
                        in ? PREP_FROM : PREP_TO, resolveCluName(peerInfo), body.trim());

        CLU clu = ObjectManagerModel.getInstance().getCluByIp(cluIp);
        // Messages from an IP with no matching CLU are discarded without logging. The timestamp is
        // the moment this job handled the message.
        if(clu != null) {
            SystemMonitorModel.getInstance().addLogEventonClu(clu, System.currentTimeMillis(), message);
        }
    }

    /**
     * Return CLU name based on IP address.
     *
     * @return label name.
     */
    private String resolveCluName(String cluIp) {
        // Falls back to the raw IP string when no CLU has that address, so the log line still
        // names the peer.
        CLU clu = ObjectManagerModel.getInstance().getCluByIp(cluIp);
        if(clu != null) {
            return clu.getName();
        }
        return cluIp;
    }
}
