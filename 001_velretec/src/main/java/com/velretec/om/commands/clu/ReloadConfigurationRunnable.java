/*
 * Reloads configuration on every active CLU in the tree model and reports progress on the caller's
 * monitor. After a half-second pause it runs a reset task for each active CLU, with script reload
 * and success dialogs turned off. It then refreshes the objects root tree.
 */
package com.velretec.om.commands.clu;

import com.velretec.om.utils.TreeRefresher;
import com.velretec.Messages;
import com.velretec.om.model.CLU;
import com.velretec.om.model.service.TreeModel;

import java.lang.reflect.InvocationTargetException;
import java.util.Optional;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class ReloadConfigurationRunnable implements IRunnableWithProgress {
  final DiscoveryCommand owner;

  ReloadConfigurationRunnable(final DiscoveryCommand owner) {
    this.owner = owner;
  }

  @Override
  public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    monitor.beginTask(Messages.message_reloadConfigurationInAllCLU_lblMessage, IProgressMonitor.UNKNOWN);
    final int sleepTime = 500;
    try {
      Thread.sleep(sleepTime);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    for (CLU clu : TreeModel.getInstance().getAllClu()) {
      // Inactive CLUs are skipped, and the monitor names each CLU before its reset runs.
      if (clu.isActive()) {
        CluResetTask cluResetTask = new CluResetTask(clu.getIpAddress());
        cluResetTask.setReloadScripts(false);
        cluResetTask.setShowSuccessDialog(false);

        monitor.subTask(Messages.message_reloadConfigurationInCLU_lblMessage + " " + clu.getName());
        cluResetTask.run();
      }
    }
    // The refresh is skipped when there is no tree model instance or no objects root tree.
    Optional.ofNullable(TreeModel.getInstance())
            .map(TreeModel::getObjectsRootTree)
            .ifPresent(object -> TreeRefresher.refresh(object, false, true));
    monitor.done();
  }
}
