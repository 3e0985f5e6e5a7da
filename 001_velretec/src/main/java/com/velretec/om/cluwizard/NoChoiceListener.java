/*
 * Radio-button handler that records choice 1, the "no" option, on the replacement page.
 */
package com.velretec.om.cluwizard;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class NoChoiceListener extends SelectionAdapter {
	final ModuleReplacementPage page;

	NoChoiceListener(ModuleReplacementPage page) {
		this.page = page;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		super.widgetSelected(e);
        // Later selections overwrite this, so only the last button clicked counts.
        page.setSelectedAction(1);
	}
}
