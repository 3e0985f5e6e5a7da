/*
 * Reacts to the Update-all button. It walks every CLU of the dialog and, for each one not up to
 * date, asks for confirmation and upgrades it with its first compatible firmware.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.CLU;
import com.velretec.om.utils.save.AppContext;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class UpdateAllListener implements SelectionListener {
	final UpgradeCluFirmwareDialog dialog;

	UpdateAllListener(UpgradeCluFirmwareDialog upgradeCluFirmwareDialog) {
		this.dialog = upgradeCluFirmwareDialog;

	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		for (CLU clu : dialog.clus) {
			if(!dialog.isUpToDate(clu)) {
				// Confirmation is asked once for each out-of-date CLU; declining skips only that
				// CLU.
				boolean confirmed = CustomMessageDialog.confirm(AppContext.getWindow().getShell(),
						Messages.message_upgradeCLU_lblTitle, Messages.message_upgradeCLU_lblWarning);

				if (confirmed) {
					dialog.upgradeClu(clu, dialog.findCompatibleFirmware(clu).getFirmwareFile());
					dialog.updateRowFirmware(clu);
				} 
			}

			// Recomputed after every CLU, so the button is disabled as soon as none is left
			// behind.
			dialog.updateUpgradeAllState();
			}
		
		
		}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		// not used
	}
}
