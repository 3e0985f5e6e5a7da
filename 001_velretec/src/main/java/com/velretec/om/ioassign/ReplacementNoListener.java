/*
 * Records code 1 on the page when the No button is selected.
 */
package com.velretec.om.ioassign;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * button listener
 */
class ReplacementNoListener extends SelectionAdapter {
	final ModuleReplacementPage owner;

	ReplacementNoListener(ModuleReplacementPage owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent event) {
		super.widgetSelected(event);
		owner.setChoice(1);
	}
}
