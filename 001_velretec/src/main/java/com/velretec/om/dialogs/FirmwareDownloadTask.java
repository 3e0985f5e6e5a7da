/*
 * Runs inside a progress dialog. It fetches the list of available firmware into the dialog, then
 * reads each CLU's current version through queryFirmwareVersions. Both steps write fields of the
 * dialog that the table and buttons are built or refreshed from.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.commands.features.FirmwareDownloader;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class FirmwareDownloadTask implements IRunnableWithProgress {
	final UpgradeCluFirmwareDialog dialog;

	FirmwareDownloadTask(UpgradeCluFirmwareDialog upgradeCluFirmwareDialog) {
		this.dialog = upgradeCluFirmwareDialog;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		monitor.beginTask(Messages.message_downloadLatestFirmware_lblMessage, IProgressMonitor.UNKNOWN);
		try {
			// On IOException, firmwares keeps its previous value (null on the first run), and the
			// version query still runs afterwards.
			dialog.firmwares = FirmwareDownloader.getFirmwareList();
		} catch (IOException e) {
			monitor.done();
		}
		monitor.beginTask(Messages.message_downloadingFirmwaresFromAllCLUS_lblMessage, IProgressMonitor.UNKNOWN);
		dialog.queryFirmwareVersions();
		monitor.done();
	}
}
