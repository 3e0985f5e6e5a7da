package com.velretec.om.dialogs.tabs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * Check box of one thermostat in the thermostat source tab: a checked box adds its text to the selected sources, an unchecked one removes it.
 */
class ThermostatSelectionListener extends SelectionAdapter {
	final ThermostatSourceTab owner;

	ThermostatSelectionListener(ThermostatSourceTab owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		Button box = (Button) e.widget;
		owner.selectedSources.remove(box.getText());
		if (box.getSelection()) {
			owner.selectedSources.add(box.getText());
		}
	}
}
