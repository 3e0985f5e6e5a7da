/*
 * Downloads firmware from the owner's firmwareUrl under an indeterminate progress task and writes
 * the result into the owner's firmwareFile field.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.commands.features.FirmwareDownloader;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class DownloadFirmwareRunnable implements IRunnableWithProgress {

    final UpgradeCluFirmwareAction owner;
    
    DownloadFirmwareRunnable(UpgradeCluFirmwareAction owner) {
        this.owner = owner;
	}
    
    @Override
    public void run(final IProgressMonitor progress) throws InvocationTargetException, InterruptedException {
        progress.beginTask(Messages.message_downloadLatestFirmware_lblMessage, IProgressMonitor.UNKNOWN);
        try {
            // On IOException the field is not assigned and keeps its earlier value, so the caller
            // must check it; progress.done() runs in both cases.
            owner.firmwareFile = FirmwareDownloader.downloadFile(owner.firmwareUrl);
        } catch (IOException e) {
            // nevermind, do nothing
        }
        progress.done();
    }
}
