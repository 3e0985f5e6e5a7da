/*
 * Records code 0 on the page when the Yes button is selected, the same value the page starts with.
 */
package com.velretec.om.ioassign;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * button listener
 */
class ReplacementYesListener extends SelectionAdapter {
	final ModuleReplacementPage owner;

	ReplacementYesListener(ModuleReplacementPage owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent event) {
		super.widgetSelected(event);
		owner.setChoice(0);
	}
}
