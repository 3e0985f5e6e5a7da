/*
 * Reacts to the Update button. With a CLU selected and the upgrade confirmed, it upgrades that CLU
 * with the first compatible firmware from the dialog's list, then redraws its row and the
 * Update-all state; with nothing selected it shows a warning instead.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.FirmwareModel;
import com.velretec.om.utils.save.AppContext;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class UpdateSelectedListener implements SelectionListener {
	final UpgradeCluFirmwareDialog dialog;

	UpdateSelectedListener(UpgradeCluFirmwareDialog upgradeCluFirmwareDialog) {
		this.dialog = upgradeCluFirmwareDialog;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {

		// The button is enabled only for a selected out-of-date CLU, yet selectedClu is still
		// checked because the table listener can set it to null.
		if (dialog.selectedClu != null) {

			boolean confirmed = CustomMessageDialog.confirm(AppContext.getWindow().getShell(),
					Messages.message_upgradeCLU_lblTitle, Messages.message_upgradeCLU_lblWarning);

			if (confirmed) {
				// findCompatibleFirmware picks the first list entry whose isCompatible accepts the
				// CLU, and that entry's firmware file becomes the upgrade source.
				FirmwareModel firmwareToUpload = dialog.findCompatibleFirmware(dialog.selectedClu);
				dialog.upgradeClu(dialog.selectedClu, firmwareToUpload.getFirmwareFile());
				dialog.updateRowFirmware(dialog.selectedClu);
				dialog.updateUpgradeAllState();
			}

		} else {
			CustomMessageDialog.showWarning(AppContext.getWindow().getShell(), Messages.message_dontMarkCLU_LBLErrorMessage,
					Messages.message_selectCLUToUpdate_lblMessage);
		}

	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		// not used
	}
}
