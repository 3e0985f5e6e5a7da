/*
 * Switches the edit dialog's combo between the full and filtered candidate lists as the checkbox
 * changes, and empties the dialog's pending selection. After that, OK needs a new pick except for
 * fan medium and high control.
 */
package com.velretec.om.periphery2;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class ShowAllObjectsForEditListener extends SelectionAdapter {

	final EditFeatureDialog owner;
	private final Button showAllSources;
	private final ComboViewer sourceViewer;
	ShowAllObjectsForEditListener(EditFeatureDialog owner, Button showAllSources, ComboViewer sourceViewer) {
		this.owner = owner;
		this.showAllSources = showAllSources;
		this.sourceViewer = sourceViewer;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		if (showAllSources.getSelection()) {
			sourceViewer.setInput(owner.feature.getAvailableValues(true));
			owner.selectedValue = "";
		} else {
			sourceViewer.setInput(owner.feature.getAvailableValues(false));
			owner.selectedValue = "";
		}
	}
}
