/*
 * Asks the user for a new folder name on a single NamePage and checks it when Finish is pressed.
 * performFinish rejects the name if the page reports it invalid, or if its lowercase form already
 * exists as a folder of the given project, and shows an error dialog in either case. Otherwise it
 * stores the lowercase name, which getFolderName returns afterwards.
 */
package com.velretec.om.ui;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.ui.NamePage;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

import java.util.Locale;

public class FolderWizard extends Wizard {

  private NamePage page;

  private String folderName;
  private final String defaultName;
  private final String title;
  private final Shell shell;
  private final IProject project;
  
  public FolderWizard(Shell shell, IProject project, String defaultName, String title) {
    this.defaultName = defaultName;
    this.title = title;
    this.shell = shell;
    this.project = project;
  }

  @Override
  public void addPages() {
    page = new NamePage(defaultName);
    page.setTitle(title);
    page.setMessage(Messages.window_checkfolder_hdrGiveFolderName);
    page.setWizard(this);
    addPage(page);
  }

  /**
   * Apply the dialog CSS class and force background inheritance before creating the pages.
   */
  @Override
  public void createPageControls(Composite pageContainer) {
    // Set on the composite two levels above the page container, before super creates the pages
    // that then inherit its background.
    pageContainer.getParent().getParent().setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWnd");
    pageContainer.getParent().getParent().setBackgroundMode(SWT.INHERIT_FORCE);

    super.createPageControls(pageContainer);

  }
  
  @Override
  public boolean performFinish() {
    IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    if (!page.isValid()) {
      // This error uses the active workbench window's shell, while the duplicate-folder error
      // below uses the shell given to the constructor.
      CustomMessageDialog.showError(window.getShell(), Messages.common_lblValidation,
          page.getValidationMessage());
      return false;
    }

    // Lowercased with the root locale so the result does not depend on the user's locale; for
    // example, "Docs" becomes "docs", and the existence check uses that form.
    String newName = page.getEnteredName().toLowerCase(Locale.ROOT);
    IFolder subfolder = project.getFolder(newName);
    
    if (subfolder.exists()) {
      CustomMessageDialog.showError(shell, Messages.message_directoryexists_lblTitle,
          Messages.message_directoryexists_lblMessage);
      return false;
    }
    this.folderName = newName;
    return true;
  }
  
  /**
   * Null until performFinish succeeds.
   */
  public String getFolderName() {
    return folderName;
  }
}
