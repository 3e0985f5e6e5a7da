/*
 * Records code 2 on the page when the manual configuration button is selected.
 */
package com.velretec.om.ioassign;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * button listener
 */
class ReplacementManualListener extends SelectionAdapter {
	final ModuleReplacementPage owner;

	ReplacementManualListener(ModuleReplacementPage owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent event) {
		super.widgetSelected(event);
		owner.setChoice(2);
	}
}
