/*
 * Reacts to the Update-from-file button: after confirmation it upgrades the selected CLU with no
 * firmware URL, or warns when no row is selected.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.utils.save.AppContext;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class UpdateFromFileListener implements SelectionListener {
	final UpgradeCluFirmwareDialog dialog;

	UpdateFromFileListener(UpgradeCluFirmwareDialog upgradeCluFirmwareDialog) {
		this.dialog = upgradeCluFirmwareDialog;
	}

	@Override
	public void widgetSelected(SelectionEvent se) {

		if (dialog.selectedClu != null) {
			boolean confirmed = CustomMessageDialog.confirm(AppContext.getWindow().getShell(),
					Messages.message_upgradeCLU_lblTitle, Messages.message_upgradeCLU_lblWarning);

			if (confirmed) {
				// A null firmware URL is passed to UpgradeCluFirmwareAction; the row and the
				// Update-all button are then redrawn from the current version map.
				dialog.upgradeClu(dialog.selectedClu, null);
				dialog.updateRowFirmware(dialog.selectedClu);
				dialog.updateUpgradeAllState();
			}

		} else {
			// Reached whenever selectedClu is null, including after the table listener cleared the
			// selection.
			CustomMessageDialog.showWarning(AppContext.getWindow().getShell(), Messages.message_dontMarkCLU_LBLErrorMessage,
					Messages.message_selectCLUToUpdate_lblMessage);
		}
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent se) {
		// not used
	}
}
