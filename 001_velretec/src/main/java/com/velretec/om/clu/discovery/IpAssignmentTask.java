/*
 * Sets a CLU's IP address as a progress task. The target is the replacement CLU's address, or the
 * connection's description when no replacement is set. A target outside the project's IP range, or
 * that is the network or broadcast address of the current interface, is refused with a
 * notification. Otherwise SetCluIpTask sends the change with the project cipher key, or the
 * default key when the project has none.
 */
package com.velretec.om.clu.discovery;

import com.velretec.om.utils.CluHelper;
import com.velretec.om.utils.save.AppContext;
import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.commands.clu.SetCluIpTask;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.NetworkUtils;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Display;

public class IpAssignmentTask implements IRunnableWithProgress {
  private final TreeViewer viewer;
  private final CluConnection clu;

  public IpAssignmentTask(TreeViewer viewer, CluConnection clu) {
    this.viewer = viewer;
    this.clu = clu;
  }

  @Override
  public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
      String targetIp = null;
      if (clu.getReplacementClu() != null) {
        targetIp = clu.getReplacementClu().getIpAddress();
      } else {
        targetIp = clu.getDescription();
      }
      ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
      // A null target, for example no replacement and no description, does nothing and shows no
      // message.
      if (targetIp != null) {
        if (!NetworkUtils.isIpInRange(projectProperties.getIpRangeStart(),
            projectProperties.getIpRangeEnd(), targetIp) || NetworkUtils.isNetworkOrBroadcast(targetIp, NetworkUtils.getCurrentInterface())) {
          String failMsg = String.format(Messages.failed_to_set_ip_address,
              targetIp);
          MessageBox2.showNotification(AppContext.getInstance().getShell(),
              Messages.change_assignment, failMsg);
          return;
        }

        SetCluIpTask task = new SetCluIpTask(clu.getClu().getIpAddress(), targetIp, clu.getSerialNumber2(), cipherFor(projectProperties));
        task.performTask(monitor);
        // Only a null error message counts as success. The model IP is then updated here, and the
        // viewer refresh is posted to the UI thread with asyncExec, since run may execute off it.
        if (task.getErrorMessage() == null) {
          clu.getClu().setIpAddress(targetIp);
          Display.getDefault().asyncExec(viewer::refresh);
        } else {
          MessageBox2.showError(AppContext.getInstance().getShell(),
              Messages.message_errorsetipclu_lblTitle, task.getErrorMessage());
        }
      }
  }

  private CipherKey cipherFor(ProjectProperties projectProperties) {
    if (projectProperties.getProjectCipherKey() != null) return projectProperties.getProjectCipherKey();
    return CluHelper.getDefaultCipherKey();
  }

}
