/*
 * Handles the Add button of the user features tab: each selection starts the owning tab's flow for
 * naming and adding a new feature.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddFeatureListener extends SelectionAdapter {

	final UserFeaturesTab featureTab;

	AddFeatureListener(UserFeaturesTab featureTab) {
		this.featureTab = featureTab;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		super.widgetSelected(event);
		featureTab.addNewFeature();
	}
}
