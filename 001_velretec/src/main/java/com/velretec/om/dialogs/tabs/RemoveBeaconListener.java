package com.velretec.om.dialogs.tabs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Remove button handler that drops the selected beacon tab of the owner's beacon panel.
 */
class RemoveBeaconListener extends SelectionAdapter {

	final BeaconsTab owner;

	RemoveBeaconListener(BeaconsTab owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		owner.beaconsPanel.removeSelectedBeacon();
		owner.beaconsPanel.redraw();
	}

}
