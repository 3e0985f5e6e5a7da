/*
 * Rebuilds the combo when the show-all check box is toggled. removeAll comes first because
 * populateCombo only appends items, so the old entries would otherwise remain.
 */
package com.velretec.om.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ShowAllSelectionListener extends SelectionAdapter {

	final FeatureSelectDialog dialog;

	ShowAllSelectionListener(FeatureSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		if (dialog.showAllButton.getSelection()) {
			dialog.objectCombo.removeAll();
			dialog.populateCombo(dialog.objectCombo, dialog.featurePath, true);
		} else {
			dialog.objectCombo.removeAll();
			dialog.populateCombo(dialog.objectCombo, dialog.featurePath, false);
		}
		dialog.setOkEnabled(true);
	}
}
