/*
 * Handles the Remove beacon button: it removes the beacon editor's selected tab, then redraws the
 * panel so the change shows.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemoveBeaconListener extends SelectionAdapter {

	final BeaconListTab owner;

	RemoveBeaconListener(BeaconListTab owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		owner.beaconPanel.removeSelectedTab();
		owner.beaconPanel.redraw();
	}

}
