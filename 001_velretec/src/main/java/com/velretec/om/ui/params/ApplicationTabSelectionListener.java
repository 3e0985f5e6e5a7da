/*
 * Keeps the current selection in step with the visible tab. Index 0 is the local tab; any other
 * index uses the server tab's remembered selection. That selection is shown in the details area,
 * and the page is marked complete only when it is non-null.
 */
package com.velretec.om.ui.params;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ApplicationTabSelectionListener implements SelectionListener {

	final SelectApplicationPage owner;

	ApplicationTabSelectionListener(SelectApplicationPage selectApplicationPage) {
		this.owner = selectApplicationPage;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		if (owner.tabFolder.getSelectionIndex() == 0) {
			owner.selectedApplication = owner.localSelection;
		} else {
			owner.selectedApplication = owner.serverSelection;
		}
		owner.showApplicationInfo(owner.selectedApplication, true);
		owner.setPageComplete(owner.selectedApplication != null);
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
	}
}
