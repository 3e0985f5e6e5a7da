package com.velretec.om.dialogs.tabs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Add button handler that opens a new default beacon tab in the owner's beacon panel.
 */
class AddBeaconListener extends SelectionAdapter {

	final BeaconsTab owner;

	AddBeaconListener(BeaconsTab owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		owner.beaconsPanel.addDefaultBeaconTab();
	}

}
