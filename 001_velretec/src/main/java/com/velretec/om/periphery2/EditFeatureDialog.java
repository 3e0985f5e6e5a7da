/*
 * Edits the value of one periphery feature through a single combo of candidate access paths. The
 * user's pick is held in selectedValue and written to the feature only when OK passes validation,
 * and an empty pick is turned into "nil". The show-all checkbox starts checked when the stored
 * value appears only in the full list, so the current value can be shown on opening.
 */
package com.velretec.om.periphery2;

import static com.velretec.Messages.common_lblParameter;
import static com.velretec.Messages.message_errorSetFeatureManualy_errorMessage;
import static com.velretec.om.periphery2.PeripheryFeature.FAN_HIGH_CONTROL;
import static com.velretec.om.periphery2.PeripheryFeature.FAN_MEDIUM_CONTROL;

import com.velretec.om.dialogs.customs.CustomTitleDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.WindowId;

import java.util.List;

import joptsimple.internal.Strings;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class EditFeatureDialog extends CustomTitleDialog {

	final PeripheryFeature feature;
	/**
	 * Holds the combo pick. It is null until a pick is made, and ShowAllObjectsForEditListener
	 * writes it directly, resetting it to an empty string whenever the list is switched.
	 */
	String selectedValue;

	public EditFeatureDialog(Shell shell, PeripheryFeature feature) {
		super(shell, WindowId.NEW_PERIPHERY);
		this.feature = feature;
		setTitle(com.velretec.Messages.common_lblEditFeature);
		setPreferredWidth(450);
	}

	@Override
	public void createCustomArea(final Composite parent) {
		super.createCustomArea(parent);

		Composite subPanel = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 0;
		gridLayout.numColumns = 2;
		subPanel.setLayout(gridLayout);
		subPanel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));

		Label lbl = new Label(subPanel, SWT.NONE);
		lbl.setText(feature.getName());
		lbl.setToolTipText(feature.getDescription());
		GridData lblGd = new GridData(SWT.LEFT, SWT.CENTER, true, true, 2, 1);
		lbl.setLayoutData(lblGd);

		ComboViewer sourceViewer = new ComboViewer(subPanel, SWT.READ_ONLY);
		Combo combo = sourceViewer.getCombo();
		GridData comboGD = new GridData(SWT.FILL, SWT.CENTER, true, true);
		combo.setLayoutData(comboGD);
		sourceViewer.setContentProvider(ArrayContentProvider.getInstance());
		sourceViewer.setLabelProvider(new LabelProvider());
		// Chooses the starting list so that the stored value can be selected in it.
		boolean useObjectInValues = isValueInObjects(feature);
		sourceViewer.setInput(feature.getAvailableValues(useObjectInValues));
		sourceViewer.addSelectionChangedListener(event -> {
			IStructuredSelection s = (IStructuredSelection) event.getSelection();
			if (s.size() > 0) {
				Object selection = s.getFirstElement();
				if (selection instanceof String) {
					selectedValue = (String) selection;
				}
			}
		});

		// The suffix-stripped value is used so it can match a list entry; a null value leaves the
		// combo without a selection.
		if (feature.getValue(true) != null) {
			sourceViewer.setSelection(new StructuredSelection(feature.getValue(true)));
		}

		Button showAllSources = new Button(subPanel, SWT.CHECK);
		showAllSources.setText(com.velretec.Messages.window_periphery_showAllObjects);
		showAllSources.setSelection(useObjectInValues);
		showAllSources.addSelectionListener(new ShowAllObjectsForEditListener(this, showAllSources, sourceViewer));
	}

	/**
	 * Returns true when the current value is offered only if all objects are shown,
	 * so the dialog has to start with all objects listed.
	 */
	private boolean isValueInObjects(PeripheryFeature feature) {
		List<String> withoutConditions = feature.getAvailableValues(true);
		List<String> withConditions = feature.getAvailableValues(false);
		String currentValue = feature.getValue(true);

		// Example: a DOUT object on the same CLU held by a Source feature is missing from the
		// filtered list but present in the full one, so this returns true.
		if (!withConditions.contains(currentValue) && withoutConditions.contains(currentValue)) {
			return true;
		}
		return false;
	}

	private boolean validateValue(PeripheryFeature feature) {
		// Fan medium and high control accept an empty pick; any other feature needs a non-empty
		// selection.
		if (FAN_MEDIUM_CONTROL.equals(feature.getName()) || FAN_HIGH_CONTROL.equals(feature.getName())) {
			return true;
		}
		if (Strings.isNullOrEmpty(selectedValue)) {
			MessageBox2.showNotification(
					null, common_lblParameter, message_errorSetFeatureManualy_errorMessage);
			return false;
		}
		return true;
	}

	@Override
	protected void okPressed() {
		if (validateValue(feature)) {
			// Reached only for the fan medium and high features or with a non-empty pick; an empty
			// pick is stored as the literal "nil".
			if (Strings.isNullOrEmpty(selectedValue)) {
				selectedValue = "nil";
			}
			feature.setValue(selectedValue);
			super.okPressed();
		}
	}

	/**
	 * Empty after the list was switched without a new pick.
	 */
	public String getSelectedValue() {
		return selectedValue;
	}
}
