/*
 * Builds one row for a DefinedFeature in a UserFeaturesTab: a bold name, the current value, an
 * editor seeded with the default value, a type combo and a delete button. All of these, after an
 * optional first widget, go into widgets so RowDeleteListener can dispose the row.
 * ParamTypeListener switches the editor's type when the combo changes. applyChanges writes the
 * editor value and combo type back to the feature, and isModified reports whether they differ from
 * it.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.om.dialogs.embeddedfeatures.UserFeaturesTab;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.sendinterface.ValueControl;
import com.velretec.om.utils.widgets.ImageButton;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Widget;

public class ParamRow {

	final UserFeaturesTab owner;
	final Composite parent;
	ValueControl valueEditor;

	private Label valueLabel;
	private Combo typeCombo;
	final DefinedFeature feature;
	private final boolean readOnly;
	final List<Widget> widgets = new LinkedList<Widget>();
	/**
	 * Holds the last type applied by ParamTypeListener; it starts null, so the first combo
	 * selection always resets the editor type.
	 */
	ParamTypes selectedType;

	public ParamRow(UserFeaturesTab userFeaturesTab, Composite parent, DefinedFeature feature, boolean readOnly,
			Widget firstWidget) {
		this.owner = userFeaturesTab;
		this.parent = parent;
		this.feature = feature;
		this.readOnly = readOnly;

		if (firstWidget != null) {
			widgets.add(firstWidget);
		}
		buildRow();
	}

	private void buildRow() {

		Label nameLabel = WidgetFactory.createLabel(parent, feature.getName());
		GridData nameLabelGd = WidgetFactory.createWidthHintGridData(200);
		nameLabel.setLayoutData(nameLabelGd);
		WidgetFactory.makeBold(nameLabel);

		// An empty current value is shown as "-".
		valueLabel = WidgetFactory.createLabel(parent, feature.getValue().isEmpty() ? "-"
				: feature.getValue());
		GridData valueLabelGd = WidgetFactory.createHorizontalFillData();
		valueLabel.setLayoutData(valueLabelGd);

		valueEditor = WidgetFactory.createParamField(parent, feature.getDefaultValue(), !readOnly, feature.getType());
		GridData nameL = WidgetFactory.createHorizontalFillData();
		valueEditor.setLayoutData(nameL);

		typeCombo = WidgetFactory.createCombo(parent, ParamTypes.getAvailableTypes(), SWT.NONE,
				new ParamTypeListener(this));
		// Selects by ordinal, while getSelectedType and isModified map the index back through
		// getAvailableTypes, so the two orders must match.
		this.typeCombo.select(feature.getType().getParamType().ordinal());

		ImageButton deleteButton = new ImageButton(parent, "icons/om/delete16.png",
				new RowDeleteListener(this));
		// Read-only rows also get a value editor that cannot be edited, through the !readOnly flag
		// above.
		if (readOnly) {
			deleteButton.setEnabled(false);
			typeCombo.setEnabled(false);
			valueLabel.setEnabled(false);
		}

		widgets.add(nameLabel);
		widgets.add(valueLabel);
		widgets.add(valueEditor);
		widgets.add(typeCombo);
		widgets.add(deleteButton);
	}

	final ParamTypes getSelectedType() {
		int nr = typeCombo.getSelectionIndex();
		return (ParamTypes) ParamTypes.getAvailableTypes()[nr];
	}

	public void refresh() {
		// Unlike buildRow, this shows an empty value as blank rather than "-"; pack resizes the
		// label to the new text.
		valueLabel.setText(feature.getValue());
		valueLabel.pack();
	}

	public void applyChanges() {
		feature.setDefaultValue(valueEditor.getValue());
		// The combo text, upper-cased, must be a ParamTypes constant name, or valueOf throws
		// IllegalArgumentException.
		ParamTypes type = ParamTypes.valueOf(typeCombo.getItem(typeCombo.getSelectionIndex()).toUpperCase());
		feature.setType(new ParamTypeDescriptor(type));
	}

	public boolean isModified() {
		int selectionIdx = typeCombo.getSelectionIndex();
		Object[] availableTypes = ParamTypes.getAvailableTypes();
		if (feature.getType().getParamType() != availableTypes[selectionIdx]) {
			return true;
		}
		// Example: a default of "10" with an editor value of "10" and the same type gives false,
		// and changing either gives true.
		if (!valueEditor.getValue().equals(feature.getDefaultValue())) {
			return true;
		}
		return false;
	}

	public DefinedFeature getFeature() {
		return feature;
	}

	public boolean isValid() {
		// Only the value editor is checked; any type in the combo is accepted.
		return valueEditor.isValid();
	}
}
