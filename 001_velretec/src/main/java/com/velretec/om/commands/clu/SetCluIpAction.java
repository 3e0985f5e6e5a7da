/*
 * Retries a SetCluIpTask up to three times to give a CLU a new IP address, then records that
 * address in the model. On success, the IClu and the object manager's CLU with the same serial
 * number get the new address, and active becomes true. On failure, lastError keeps the last
 * attempt's message, which is shown in a dialog unless showErrors is off. Callers such as
 * ResetProjectKeyRunnable read isActive and getLastError after run returns.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.CLU;
import com.velretec.om.model.IClu;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CounterRegistry;
import com.velretec.om.utils.files.WorkbenchHelper;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Action to set given IP address to a CLU with a given serial number.
 */
public class SetCluIpAction extends BaseImageAction {

    /**
     * NewIP
     */
    private final String newIp;

    private final IClu clu;

    private final CipherKey key;

    private IProgressMonitor progressMonitor = null;

    private boolean showErrors = true;

    /**
     * Null after a successful run; otherwise it holds the error of the final failed attempt.
     */
    private String lastError = null;

    private static Logger logger = Logger.getLogger(SetCluIpAction.class);

    public SetCluIpAction(final String newIp, final IClu clu, final CipherKey key) {
        this.newIp = newIp;
        this.clu = clu;
        this.key = key;
    }

    @Override
    public void run() {
        // Cleared so that an action run again does not report the error of an earlier run.
        lastError = null;

        int retriesNumber = 3;
        while (retriesNumber > 0) {
            // The address and serial are read again on every attempt. The serial is unboxed into
            // SetCluIpTask's long parameter, so a null serial throws NullPointerException.
            String cluIp = clu.getIpAddress();
            Long sn = clu.getSerialNumber();

            SetCluIpTask task = new SetCluIpTask(cluIp, newIp, sn, key);
            // When no monitor was set, the task reports into a NullProgressMonitor.
            IProgressMonitor monitor = progressMonitor == null ? new NullProgressMonitor() : progressMonitor;
            task.performTask(monitor);

            if (task.getErrorMessage() != null) {
                lastError = task.getErrorMessage();
                logger.debug("Fail to assign IP to CLU. Trying again.");
                retriesNumber--;
                CounterRegistry.increment("SetAddressIP");
            } else {
                clu.setIpAddress(newIp);
                CLU objectManagerClu = ObjectManagerModel.getInstance().getCluBySerialNumber(clu.getSerialNumber());
                // The tree is marked unsaved only when the object manager holds a CLU with this
                // serial number.
                if (objectManagerClu != null) {
                    objectManagerClu.setIpAddress(newIp);
                    TreeModel.getInstance().setTreeSaved(false);
                }
                lastError = null;
                break;
            }
        }

        if (lastError != null) {
            if (showErrors) {
                MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.message_errorsetipclu_lblTitle, lastError);
            }
        } else {
            active = true;
        }
    }

    public void setQuiet(final boolean quiet) {
        // empty
    }

    public void setShowErrors(final boolean showErrors) {
        this.showErrors = showErrors;
    }

    public void setProgressMonitor(final IProgressMonitor progressMonitor) {
        this.progressMonitor = progressMonitor;
    }

    public String getLastError() {
        return lastError;
    }

}
