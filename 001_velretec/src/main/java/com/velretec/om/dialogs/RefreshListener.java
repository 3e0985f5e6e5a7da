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
		new ProgressDialog(dialog.getParentShell(), Messages.message_downloadingFirmwaresFromAllCLUS_lblMessage)
				.run(false, new RefreshTask(this));

		// The task only refills the version map. Rows and the Update-all button are redrawn from
		// that map here.
		for (CLU clu : dialog.clus) {
			dialog.updateRowFirmware(clu);
		}
		dialog.updateUpgradeAllState();

	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
	}
}
