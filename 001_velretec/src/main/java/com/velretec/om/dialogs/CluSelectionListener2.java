/*
 * Keeps the upgrade dialog's selectedClu and its Update button in step with the row selected in
 * the CLU table.
 */
package com.velretec.om.dialogs;

import com.velretec.om.model.CLU;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

class CluSelectionListener2 implements SelectionListener {
	final UpgradeCluFirmwareDialog dialog;

	CluSelectionListener2(UpgradeCluFirmwareDialog upgradeCluFirmwareDialog) {
		this.dialog = upgradeCluFirmwareDialog;
	}

	public void widgetSelected(SelectionEvent e) {
		Table table = (Table) e.getSource();
		int index = table.getSelectionIndex();
		// -1 means that no row is selected: Update is disabled, the Update-all state is recomputed
		// and selectedClu is cleared.
		if (index == -1) {
			dialog.updateButton.setEnabled(false);
			dialog.updateUpgradeAllState();
			dialog.selectedClu= null;
			return;
		}
		TableItem marked = table.getItem(index);
		// The row data is the CLU the dialog stored when it filled the table; Update is enabled
		// only when isUpToDate reports that CLU as behind.
		dialog.selectedClu= (CLU) marked.getData();
		if(dialog.updateButton != null) {
			dialog.updateButton.setEnabled(!dialog.isUpToDate(dialog.selectedClu));
		}
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		// not used
	}
}
