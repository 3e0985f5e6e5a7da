/*
 * Radio-button handler that records choice 0, the "yes" option, on the replacement page.
 */
package com.velretec.om.cluwizard;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class YesChoiceListener extends SelectionAdapter {
	final ModuleReplacementPage page;

	YesChoiceListener(ModuleReplacementPage page) {
		this.page = page;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		super.widgetSelected(e);
        // 0 is also the page's starting value, so selecting "yes" looks the same as making no
        // choice.
        page.setSelectedAction(0);
	}
}
