/*
 * Downloads the device interfaces archive into the application's temp folder and applies it to the
 * local interfaces folder through InterfaceBaseUpdater in silent mode, removing the downloaded
 * archive afterwards.
 */
package com.velretec.om.commands.general;

import com.velretec.Messages;
import com.velretec.om.AppSettings;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.commands.features.FirmwareDownloader;
import com.velretec.om.utils.diff.InterfaceHelper;

import java.io.File;

import org.eclipse.ui.IWorkbenchWindow;

public class UpdateInterfacesCommand extends ImageAction {

  private final IWorkbenchWindow window;

  public UpdateInterfacesCommand(IWorkbenchWindow window) {
    setEnabled(true);
    setId("com.velretec.om.updateInterfaces");
    setActionDefinitionId("com.velretec.om.updateInterfaces");
    setText(Messages.menu_tools_lblUpdateInterfaces);
    this.window = window;
  }

  @Override
  public void run() {
    String fileName = AppSettings.getTmpPath().toOSString();
    // A null result means nothing was downloaded, and the run then does nothing at all.
    File dlfile = FirmwareDownloader.downloadDeviceInterfaces(fileName + "/" + "interfaces.zip");
    if (dlfile != null) {
      InterfaceBaseUpdater updater = new InterfaceBaseUpdater(window, dlfile,
          InterfaceHelper.getInterfacesFolder());
      updater.setSilent(true);
      updater.check();
      // The archive is deleted only after check() returns, so the updater can still read it during
      // the check.
      dlfile.delete();
    }
  }
}
