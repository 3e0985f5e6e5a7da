/*
 * Handles a check of the feature radio by switching EventParamEditor to feature mode and opening a
 * command picker seeded with the current feature name. A non-empty pick becomes the feature name
 * and the radio's label. An empty or cancelled pick with no earlier name reverts to the previously
 * checked radio, while one with an earlier name keeps that name.
 */
package com.velretec.om.eventparam;

import com.velretec.om.dialogs.CommandPickerDialog;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;

class FeatureRadioListener extends SelectionAdapter {
	
	final EventParamEditor owner;

	FeatureRadioListener(EventParamEditor outer) {
		owner = outer;
	}

	public void widgetSelected(SelectionEvent e) {
		if (!((Button) e.widget).getSelection())
			return;

		// Captured before selectFeatureRadio overwrites selectedRadio, so an empty pick can
		// restore it.
		Button initalSelection = owner.selectedRadio;
		
		owner.selectFeatureRadio();

		CommandPickerDialog dialog = new CommandPickerDialog(owner.getShell(),
				owner.featureName, true, false, owner.treeObject);

		dialog.open();
		String commandName = dialog.getText();

		if (commandName != null && !commandName.isEmpty()) {
			owner.featureName = commandName;
			owner.featureRadio.setText(owner.featureName);

			if (owner.valueCombo != null && !owner.valueCombo.isDisposed()) {
				owner.valueCombo.setVisible(false);
			}
			owner.featureRadio.setLayoutData(new GridData(
					GridData.FILL_HORIZONTAL));
			
			owner.relayout();

		} else if(owner.featureName.isEmpty()) {
			
			// nothing picked: restore the previous selection
			initalSelection.setSelection(true);
			owner.featureRadio.setSelection(false);
			
			if(initalSelection == owner.valueRadio)
			{
				owner.selectValueRadio();
			}else if(initalSelection == owner.scriptParamRadio)
			{
				owner.selectScriptParamRadio();
			}
		}

		super.widgetSelected(e);

	}
}
