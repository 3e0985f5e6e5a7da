/*
 * Handles the Refresh button of the user features tab: each selection asks the owning tab for
 * fresh feature values.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RefreshFeaturesListener extends SelectionAdapter {

	final UserFeaturesTab featureTab;

	RefreshFeaturesListener(UserFeaturesTab featureTab) {
		this.featureTab = featureTab;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		super.widgetSelected(event);
		featureTab.requestFeatureValues();
	}
}
