/*
 * Radio-button handler that records choice 2, the manual configuration option, on the replacement
 * page.
 */
package com.velretec.om.cluwizard;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ManualChoiceListener extends SelectionAdapter {
	final ModuleReplacementPage page;

	ManualChoiceListener(ModuleReplacementPage page) {
		this.page = page;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		super.widgetSelected(e);
        // Codes used by the three listeners: 0 is yes, 1 is no, 2 is manual.
        page.setSelectedAction(2);
	}
}
