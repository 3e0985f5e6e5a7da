/*
 * Handles the local tab's remove button. It asks the service to delete the local selection, then
 * always re-reads the local applications, refreshes the tile grid, clears the selection and
 * rebuilds the category combo.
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

class RemoveApplicationListener extends SelectionAdapter {

  @Override
  public void widgetSelected(SelectionEvent e) {
    if (page.localSelection == null) {
      CustomMessageDialog.showError(AppContext.getWindow().getShell(), Messages.common_lblError,
                                    Messages.message_yumustselectapplication_lblMessage);
      return;
    }
    // A failed removal is reported but does not return, so the refresh below still shows what the
    // store holds afterwards.
    try {
      ApplicationService.removeApplication(page.localSelection);
    } catch (Exception ex) {
      InstallApplicationPage.log.error("Removing the application failed", ex);
      CustomMessageDialog.showError(AppContext.getWindow().getShell(), Messages.common_lblError,
                                    Messages.message_errorremoveapplication_lblMessage);
    }
    List<ApplicationDescriptorImpl> list = ApplicationService.getLocalApplications();
    page.refreshList(page.localComposite, list);
    // Clears the active tab's stored selection, which is the local one while this button is
    // pressed, and so disables the remove button.
    page.selectApplication(null);
    page.localCombo.setData(list);
    // Rebuilding the combo drops any category that no remaining application uses.
    page.fillCategoryCombo(list);
  }

  final InstallApplicationPage page;

  RemoveApplicationListener(InstallApplicationPage page) {
    this.page = page;
  }
}
