package com.velretec.om.dialogs.embeddedfeatures;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Refresh button: fetches the features' current values once, reporting errors to the user.
 */
class RefreshButtonAction extends SelectionAdapter {
	final EmbeddedFeaturesTab owner;

	RefreshButtonAction(EmbeddedFeaturesTab owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.wait = true;
		owner.readValuesFromAddress(true);
	}
}
