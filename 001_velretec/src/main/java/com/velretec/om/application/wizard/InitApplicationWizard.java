/*
 * Single-page wizard that edits an application instance's name and parameters. performFinish
 * validates everything before it touches the model: the panel contents, a non-empty name, and, for
 * a changed name, uniqueness within the instance's getClu() object and identifier syntax. Only
 * after that does it rename the instance, mark the tree dirty and let the page apply its panel
 * values.
 */
package com.velretec.om.application.wizard;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.ApplicationInstance;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.TreeHelper;
import com.velretec.om.ui.StyledWizard;

public class InitApplicationWizard extends StyledWizard {

  private InitApplicationPage page;
  private final TreeObject application;
  private final boolean isNew;

  public InitApplicationWizard(TreeObject application, boolean isNew) {
    this.application = application;
    this.isNew = isNew;
  }

  @Override
  public void addPages() {
    page = new InitApplicationPage(application, isNew);
    page.setTitle(Messages.window_initapplication_lblTitle);
    page.setWizard(this);
    addPage(page);
  }

  @Override
  public boolean performFinish() {

    if (!page.isValid()) {
      CustomMessageDialog.showError(AppContext.getWindow().getShell(),
                                    Messages.common_lblError,
                                    page.getIncompleteMessage());
      return false;
    }

    if (page.getName().isEmpty()) {
      CustomMessageDialog.showError(AppContext.getWindow().getShell(),
                                    Messages.common_lblError,
                                    Messages.message_initapplication_lblNoNameApplication);
      return false;
    }

    ApplicationInstance instance = (ApplicationInstance) application.getSpecificObject();
    // Both checks run only on a rename, so keeping the current name never collides with the
    // instance itself.
    if (!page.getName().equals(instance.getName())) {
      if (instance.getClu().getApplicationByName(page.getName()) != null) {
        CustomMessageDialog.showError(AppContext.getWindow().getShell(),
                                      Messages.common_lblError,
                                      Messages.message_initapplication_lblApplicationNameExists);
        return false;
      }
      // matches() requires the whole name to fit: a letter or underscore, then letters, digits or
      // underscores. For example, pump_2 passes, while 2pump and my-pump fail.
      if (!page.getName().matches("^[A-Za-z_][A-Za-z0-9_]*")) {
        CustomMessageDialog.showError(AppContext.getWindow().getShell(),
                                      Messages.common_lblError,
                                      Messages.message_initapplication_lblWrongApplicationName);
        return false;
      }
    }
    if (page.hasChanges() || !page.getName().equals(instance.getName())) {
      instance.setName(page.getName());
      application.setName(page.getName());
      TreeHelper.updateDirtyFlags(application, true);
    }
    // Runs even when nothing changed, letting each panel write its values; the dirty flag is only
    // raised in the branch above.
    page.applyChanges();
    return true;
  }
}
