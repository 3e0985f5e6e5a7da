/*
 * Resets every active CLU in the project, with script reload and success messages turned off, and
 * shows each CLU's name as a subtask. It waits 500 ms before starting, and after the loop it
 * clears the dirty state on the objects root tree when the tree model is present. DiscoveryCommand
 * runs it in a progress dialog when the job has not reported discovery finished.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.model.CLU;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.files.TreeHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Optional;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class ReloadConfigurationTask implements IRunnableWithProgress {

    final DiscoveryCommand discovery;

    ReloadConfigurationTask(DiscoveryCommand discovery) {
        this.discovery = discovery;
    }

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        monitor.beginTask(Messages.message_reloadConfigurationInAllCLU_lblMessage, IProgressMonitor.UNKNOWN);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Inactive CLUs are skipped; each reset targets the CLU's address as stored in the tree
        // model.
        for (CLU clu : TreeModel.getInstance().getAllClu()) {
            if (clu.isActive()) {
                ResetCluAction action = new ResetCluAction(clu.getIpAddress());
                action.setReloadScripts(false);
                action.setShowSuccessMessage(false);
                monitor.subTask(Messages.message_reloadConfigurationInCLU_lblMessage + " " + clu.getName());
                action.run();
            }
        }
        Optional.ofNullable(TreeModel.getInstance())
            .map(TreeModel::getObjectsRootTree)
            .ifPresent(object -> TreeHelper.updateDirty(object, false, true));
        monitor.done();
    }
}
