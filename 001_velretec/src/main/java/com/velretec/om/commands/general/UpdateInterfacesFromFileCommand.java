/*
 * Lets the user pick a local zip archive and applies it to the interfaces folder through
 * InterfaceBaseUpdater, the same updater the download command uses but without setSilent(true).
 */
package com.velretec.om.commands.general;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.utils.diff.InterfaceHelper;
import com.velretec.om.utils.save.AppContext;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IWorkbenchWindow;

public class UpdateInterfacesFromFileCommand extends ImageAction {

  private final IWorkbenchWindow window;

  public UpdateInterfacesFromFileCommand(IWorkbenchWindow window) {
    setEnabled(true);
    setId("com.velretec.om.updateInterfacesFromFile");
    setActionDefinitionId("com.velretec.om.updateInterfacesFromFile");
    setText(Messages.menu_tools_lblUpdateInterfacesFromFile);
    this.window = window;
  }

  @Override
  public void run() {

    FileDialog fd =
        new FileDialog(AppContext.getInstance().getShell(), SWT.OPEN);
    // Only zip archives are offered in the dialog; the chosen file is handed to the updater as is.
    fd.setFilterExtensions(new String[] {"*.zip"});
    fd.setFilterNames(new String[] {"Zipfiles(*.zip)"});
    String selected = fd.open();
    // dialog was cancelled
    if (selected == null) {
      return;
    }

    File file = new File(selected);
    // Unlike the download command, the chosen file is not deleted afterwards, and silent mode is
    // left at whatever InterfaceBaseUpdater uses by default.
    new InterfaceBaseUpdater(window, file, InterfaceHelper.getInterfacesFolder())
        .check();
  }
}
