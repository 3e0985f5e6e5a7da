/*
 * Toolbar action that sends configuration to several CLUs in one step. It collects the CLUs with
 * unsaved changes and, when the feature flag is on, the selected CLU; if there are none, it asks
 * whether to send to all of them. It refuses to send anything when any CLU has an empty
 * configuration. Each CLU is then sent through its own TransferConfigCommand with that command's
 * dialog turned off. The successes are counted, one summary message is chosen from the count, and
 * a CluSyncJob is scheduled only when every send succeeded.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.FeatureFlags;
import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.mediameasurement.sync.job.CluSyncJob;
import com.velretec.om.model.CLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.ObjectChecks;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.dialogs.customs.CustomMessageDialog;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchWindow;

public class SendChangedClusAction extends ImageAction {

    /**
     * Its shell is the parent of every dialog shown by this action.
     */
    private final IWorkbenchWindow window;

    public SendChangedClusAction(IWorkbenchWindow window) {
        setEnabled(true);
        setId("com.velretec.om.sendChangedCLUs");
        setText(Messages.toolbar_lblSendAll);
        setToolTipText(Messages.toolbar_tooltipSendAll);
        applyImage("icons/toolbar/multiup.png");
        this.window = window;
    }

    @Override
    public void run() {
        int sendCounter = 0;
        List<TreeObject> modifiedCluList = new LinkedList<TreeObject>();
        for (TreeObject clu : ObjectManagerModel.getInstance().getAllCluObjectList(false, false)) {
            if (clu.isDirty()) {
                modifiedCluList.add(clu);
            }
        }

        if (FeatureFlags.isEnabled()) {
            TreeObject selectedCluTreeObject = AppContext.getSelectedTreeObject(AppContext.getNavigationView());
            // The selected node is added only when it is a CLU node that is not already in the
            // list, so a CLU is never sent twice.
            if (selectedCluTreeObject.getType() == ObjectType.CLU) {
                if (!modifiedCluList.contains(selectedCluTreeObject)) {
                    modifiedCluList.add(selectedCluTreeObject);
                }
            }
        }

        // With nothing to send, button 0 (Yes) selects every CLU; any other result from the dialog
        // ends the action.
        if (modifiedCluList.isEmpty()) {
            MessageDialog md = new MessageDialog(this.window.getShell(), Messages.message_common_lblSending, null,
                    Messages.message_sending_lblCorrectConfiguration, MessageDialog.QUESTION, new String[] {
                            IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0);
            int decision = md.open();
            switch (decision) {
                case 0:
                    for (TreeObject clu : ObjectManagerModel.getInstance().getAllCluObjectList(false, false)) {
                        modifiedCluList.add(clu);
                    }
                    break;
                default:
                    return;
            }
        }

        ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
        // This check covers every CLU, not only the ones to send, so one empty configuration
        // anywhere blocks the whole send.
        for (TreeObject clu : ObjectManagerModel.getInstance().getAllCluObjectList(false, false)) {
            if (ObjectChecks.isEmptyConfiguration(clu, projectProperties)) {
                CustomMessageDialog.showWarning(this.window.getShell(), Messages.message_common_lblSending,
                        Messages.message_errorNoConfigurarion_errorMessage);
                return;
            }
        }

        for (TreeObject clu : modifiedCluList) {
            // A CLU with an empty configuration is counted as sent without any transfer.
            if (ObjectChecks.isEmptyConfiguration(clu, projectProperties)) {
                sendCounter++;
                continue;
            }
            TransferConfigCommand sendConfigurationCommand = new TransferConfigCommand(clu, false);
            // Turning off the per-CLU dialog leaves the single summary below as the only result
            // message.
            sendConfigurationCommand.setShowDialog(false);
            sendConfigurationCommand.run();

            if (sendConfigurationCommand.isSuccessful()) {
                sendCounter++;
            }
        }

        // With 3 CLUs listed, 3 successes give this warning and the sync job, 2 give the
        // partial-send info, and 0 lead to the check below. With no CLUs at all, both counts are 0
        // and this branch runs.
        if (modifiedCluList.size() == sendCounter) {
            CustomMessageDialog.showWarning(this.window.getShell(), Messages.message_sendcompleted_lblTitle,
                    Messages.message_sendcompleted_lblSuccessSending);
            CluSyncJob job = new CluSyncJob(this.window.getShell());
            // The sync job is scheduled without showing its progress.
            job.setShowProgress(false);
            job.schedule();
        } else if (sendCounter > 0) {
            CustomMessageDialog.showInfo(this.window.getShell(), Messages.message_sendcompleted_lblTitle,
                    Messages.message_sendcompleted_lblMessage);
        } else if (modifiedCluList.size() > 0 && sendCounter == 0) {
            // When nothing was sent, the failure message appears only if some listed CLU reports a
            // valid configuration; otherwise nothing is shown.
            boolean validConfiguration = false;
            for (TreeObject clu : modifiedCluList) {
                // The cast requires every listed tree object to hold a CLU as its specific object.
                if (((CLU) clu.getSpecificObject()).isValidConfigurationOnCLU()) {
                    validConfiguration = true;
                    break;
                }
            }

            if (validConfiguration) {
                CustomMessageDialog.showInfo(this.window.getShell(), Messages.message_failedsend_lblTitle,
                        Messages.message_failedsend_lblMessage);
            }
        }
    }
}
