/*
 * Handles the server tab's move button. It loads the server selection with true as the second
 * argument, then re-reads the local applications and rebuilds the local tile grid and category
 * combo before confirming. Any exception is logged and reported, and the steps after the failing
 * call are skipped.
 */
package com.velretec.om.application.wizard;

import com.velretec.Messages;
import com.velretec.om.apps.ApplicationService;
import com.velretec.om.application.ApplicationDescriptorImpl;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.utils.save.AppContext;

import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveApplicationListener extends SelectionAdapter {
  @Override
  public void widgetSelected(SelectionEvent e) {
    // Guards against a press without a server selection; selectApplication only enables the button
    // while serverSelection is set.
    if (page.serverSelection == null) {
      CustomMessageDialog.showError(AppContext.getWindow().getShell(), Messages.common_lblError,
                                    Messages.message_yumustselectapplication_lblMessage);
    } else {
      try {
        ApplicationService.loadApplication(page.serverSelection, true);
        List<ApplicationDescriptorImpl> localApps = ApplicationService.getLocalApplications();
        page.refreshList(page.localComposite, localApps);
        page.localCombo.setData(localApps);
        page.fillCategoryCombo(localApps);
        // The server selection is kept, so the move button stays enabled afterwards.
        CustomMessageDialog.showWarning(page.getShell(), Messages.common_lblInformation,
                                        Messages.message_applicationwasmoved_lblMessage);
      } catch (Exception ex) {
        InstallApplicationPage.log.error("Moving applications to a local directory failed",
                                         ex);
        CustomMessageDialog.showError(AppContext.getWindow().getShell(), Messages.common_lblError,
                                      Messages.message_errormovingapplication_lblMessage);
      }
    }
  }

  final InstallApplicationPage page;

  MoveApplicationListener(InstallApplicationPage page) {
    this.page = page;
  }
}
