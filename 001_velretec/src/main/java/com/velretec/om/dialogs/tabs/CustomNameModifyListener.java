package com.velretec.om.dialogs.tabs;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * Custom name field of one thermostat in the thermostat source tab: keeps the typed name under the thermostat's
 * name.
 */
class CustomNameModifyListener implements ModifyListener {
	final ThermostatSourceTab owner;
	final String name;

	CustomNameModifyListener(ThermostatSourceTab owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	@Override
	public void modifyText(ModifyEvent e) {
		owner.customNames.put(name, ((Text) e.widget).getText());
	}
}
