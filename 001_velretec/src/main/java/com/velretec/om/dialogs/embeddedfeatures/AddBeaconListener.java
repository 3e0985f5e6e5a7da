/*
 * Handles the Add beacon button of a beacon tab: each selection asks the owning tab's beacon
 * editor panel to add a beacon.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddBeaconListener extends SelectionAdapter {

	final BeaconListTab owner;

	AddBeaconListener(BeaconListTab owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		owner.beaconPanel.addBeacon();
	}

}
