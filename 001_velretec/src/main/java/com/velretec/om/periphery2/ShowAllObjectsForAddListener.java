/*
 * Switches a feature row's combo between the full candidate list (checkbox on) and the filtered
 * one, and clears the periphery feature's stored value each time. A required feature then fails
 * validation until a new value is picked.
 */
package com.velretec.om.periphery2;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class ShowAllObjectsForAddListener extends SelectionAdapter {

	final AddPeripheryDialog owner;
	private final Button showAllSources;
	private final ComboViewer sourceViewer;
	private final PeripheryFeature feature;

	ShowAllObjectsForAddListener(AddPeripheryDialog owner, Button showAllSources, ComboViewer sourceViewer, PeripheryFeature feature) {
		this.owner = owner;
		this.showAllSources = showAllSources;
		this.sourceViewer = sourceViewer;
		this.feature = feature;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		if (showAllSources.getSelection()) {
			sourceViewer.setInput(feature.getAvailableValues(true));
			feature.setValue("");
		} else {
			sourceViewer.setInput(feature.getAvailableValues(false));
			feature.setValue("");
		}
	}
}
