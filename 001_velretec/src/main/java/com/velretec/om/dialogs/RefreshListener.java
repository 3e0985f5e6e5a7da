package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.model.CLU;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class RefreshListener implements SelectionListener {
	final UpgradeCluFirmwareDialog dialog;

	RefreshListener(UpgradeCluFirmwareDialog upgradeCluFirmwareDialog) {
		this.dialog = upgradeCluFirmwareDialog;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		new ProgressDialog(dialog.getShell(), Messages.message_downloadingFirmwaresFromAllCLUS_lblMessage)
				.runInBackground(false, new FirmwareDownloadTask(dialog));

		// The task refills the firmware list and the version map. Rows and the Update-all button are
		// redrawn from them here.
		for (CLU clu : dialog.clus) {
			dialog.updateRowFirmware(clu);
		}
		dialog.updateUpgradeAllState();

	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
	}
}
