/*
 * Runs in the background under the progress dialog. It downloads the device interfaces archive to
 * interfaces.zip in the application temp folder and reports a failed download in an error dialog.
 * Otherwise it hands the archive to InterfaceBaseUpdater, which compares it with the local
 * interfaces folder and may apply it.
 */
package com.velretec.om.commands.general;

import com.velretec.Messages;
import com.velretec.om.AppSettings;
import com.velretec.om.commands.features.FirmwareDownloader;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.utils.diff.InterfaceHelper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class DownloadInterfacesRunnable implements IRunnableWithProgress {

    /**
     * Gives access to the window, whose shell parents the error dialog and which the updater
     * receives.
     */
    final UpdateInterfacesAction action;

    DownloadInterfacesRunnable(UpdateInterfacesAction action) {
        this.action = action;
    }

    public void run(IProgressMonitor monitor) throws InvocationTargetException,
            InterruptedException {

        String tempDir = AppSettings.getTmpPath().toOSString();
        File zipBase = FirmwareDownloader.downloadDeviceInterfaces(tempDir
                + "/interfaces.zip");
        // A null file means the download failed, so nothing is compared or changed.
        if (zipBase == null) {
            CustomMessageDialog.showError(
                    action.window.getShell(),
                    Messages.window_updateInterface_lblInterfaceBaseUpdate,
                    Messages.message_errorDownloadInterfacesBase_errorMessage);
            return;
        }

        InterfaceBaseUpdater updater = new InterfaceBaseUpdater(action.window,
                zipBase, InterfaceHelper.getInterfacesFolder());
        updater.check();
        // check() returns only after its dialogs and any update are done, so the archive is
        // deleted after use whether the user accepted or not.
        zipBase.delete();
    }

}
