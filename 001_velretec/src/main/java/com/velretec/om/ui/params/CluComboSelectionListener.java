/*
 * On each combo pick, marks the CLU page complete and records the chosen index.
 */
package com.velretec.om.ui.params;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CluComboSelectionListener extends SelectionAdapter {
	final CluSelectionPage page;

	CluComboSelectionListener(CluSelectionPage cluSelectionPage) {
		this.page = cluSelectionPage;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		page.setPageComplete(true);
		super.widgetSelected(e);
		// The index matches a position in the page's CLU list, because populate fills the combo
		// items in list order.
		page.selectedIndex = page.cluCombo.getSelectionIndex();
	}
	
	
}
