/*
 * Builds one row of a script-parameter table inside a BaseComposite: name, value, default value,
 * type combo, numeric constraint and a remove button. setParameter fills the fields with the
 * initialized flag cleared, so the modify listeners skip refreshing the parent, and getParameter
 * reads them back into a new ScriptParameter. The selected type decides whether the constraint
 * field and its NumberValidator are enabled, and revalidate re-runs validation of the three
 * IpFields after changes. The remove button removes the row only when checkRemovable finds no
 * scripts, events, IO events, periphery events or script content that use the parameter name.
 */
package com.velretec.om.editors.parameter;

import com.velretec.Messages;
import com.velretec.om.commands.features.ScriptUsageFinder;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.editors.BaseComposite;
import com.velretec.om.model.CLU;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.Script;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.utils.widgets.IpField;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.om.validation.NumberValidator;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ParameterEditor extends Composite {

	private Text nameText;
	private IpField valueField;
	private IpField defaultValueField;

	Combo typeCombo;
	IpField constraintField;
	NumberValidator constraintHelper;
	/**
	 * Owning composite, refreshed by the listeners and asked to remove this row.
	 */
	final BaseComposite editor;
	/**
	 * Constraint text saved when the type leaves NUMBER and restored when it returns; starts
	 * empty.
	 */
	String previousConstraint = "";

	private final TreeObject treeItem;
	/**
	 * False until setParameter completes; the modify listeners refresh the parent only when it is
	 * true.
	 */
	boolean initialized = false;

	/**
	 * Controls are laid out in extendSpan columns, and the row spans the same number of columns in
	 * the parent.
	 */
	public ParameterEditor(BaseComposite editor, int extendSpan, int horizontalSpan, TreeObject treeItem) {
		super(editor, SWT.NONE);
		
		this.editor = editor;
		this.treeItem = treeItem;
		GridLayout gridLayout = new GridLayout(extendSpan, false);
		setLayout(gridLayout);
		GridData data = new GridData();
		data.horizontalSpan = extendSpan;
		data.horizontalAlignment = SWT.FILL;
		setLayoutData(data);
		createControls();
	}

	/**
	 * Returns the value text only when its validator accepts it, otherwise null; getData delegates
	 * here.
	 */
	public String getValue() {
		if (valueField.isValid()) {
			return ((Text) valueField.getControl()).getText();
		} else {
			return null;
		}
	}

	private void createControls() {

		nameText = WidgetFactory.createText(this, "", false);
		GridData nameGridData = WidgetFactory.createSpannedFillGridData(SWT.FILL, SWT.TOP, 1);
		nameGridData.minimumWidth = 80;
		nameText.setLayoutData(nameGridData);

		// The value may be left empty, the default value may not.
		valueField = createValueField(true);
		GridData valueGridData = WidgetFactory.createSpannedFillGridData(SWT.FILL, SWT.TOP, 1);
		valueGridData.minimumWidth = 130;
		valueField.getControl().setLayoutData(valueGridData);

		defaultValueField = createValueField(false);
		GridData defaultValueGridData = WidgetFactory.createSpannedFillGridData(SWT.FILL, SWT.TOP, 1);
		defaultValueGridData.minimumWidth = 100;
		defaultValueField.getControl().setLayoutData(defaultValueGridData);
		((Text) defaultValueField.getControl()).addModifyListener(new LoadAwareModifyListener(this));
		
		// A single validator is shared by the constraint field and TypeSelectionListener, which
		// toggles its validation.
		constraintHelper = new NumberValidator();
		
		// The first available type is the initial selection; its default value is written before
		// the combo exists, while getTypeIndex still reports -1.
		int defaultType = 0;
		Object[] types = ParamTypes.getAvailableTypes();
		ParamTypes type = (ParamTypes) types[defaultType];
		setDefaultForType(type);
		typeCombo = WidgetFactory.createCombo(this, types, defaultType,
				new TypeSelectionListener(this, types));

		final Text spinnerText = new Text(this, SWT.NONE);
		constraintField = new IpField(spinnerText, constraintHelper, false,"");
		GridData spinnerGridData = WidgetFactory.createSpannedFillGridData(SWT.FILL, SWT.TOP, 1);
		spinnerGridData.minimumWidth = 60;
		constraintField.getControl().setLayoutData(spinnerGridData);
		((Text) constraintField.getControl())
				.addModifyListener(new ConstraintModifyListener(this));
		// The constraint starts disabled with validation off; only selecting or loading NUMBER
		// enables it.
		constraintField.getControl().setEnabled(false);
		constraintHelper.setValidationEnabled(false);

		WidgetFactory.createFlatButton(this, "-", new RemoveSelectionListener(this));
		// Validates the initial defaults once so the row starts with a correct state.
		revalidate();
	}

	/**
	 * Types other than STRING, BOOLEAN and NUMBER leave the default value unchanged.
	 */
	void setDefaultForType(ParamTypes type) {
		if (type == ParamTypes.STRING)
			defaultValueField.setTextAndValidate("default");
		else if (type == ParamTypes.BOOLEAN)
			defaultValueField.setTextAndValidate("true");
		else if (type == ParamTypes.NUMBER)
			defaultValueField.setTextAndValidate("0");
	}

	/**
	 * Runs usage checks in a fixed order and stops at the first one that finds the parameter name,
	 * showing a dialog with the hits one per line; the row is removed only if all five checks find
	 * nothing. The CLU comes from the tree item's grandparent and the script from the item itself.
	 */
	@SuppressWarnings("unchecked")
	final void checkRemovable() {
		CLU clu = (CLU) this.treeItem.getParent().getParent()
				.getSpecificObject();
		Script script = (Script) this.treeItem.getSpecificObject();

		List<Script> componentScripts = ScriptUsageFinder.findScriptsCalledByScript(clu,
				script, nameText.getText());
		if (!componentScripts.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			for (Script s : componentScripts) {
				builder.append(s.getPath());
				builder.append('\n');
			}

			CustomMessageDialog.showInfo(getShell(),
					Messages.message_removingcanceled_lblTitle,
					Messages.message_removingcanceled_lblUsingInScripts
							+ builder.toString());
			return;
		}

		List<String> events = ScriptUsageFinder.findEventsUsingScript(clu,
				script, nameText.getText());
		if (!events.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			for (String s : events) {
				builder.append(s);
				builder.append('\n');
			}

			CustomMessageDialog.showInfo(getShell(),
					Messages.message_removingcanceled_lblTitle,
					Messages.message_removingcanceled_lblUsingInEvents
							+ builder.toString());
			return;
		}

		List<String> ioEvents = ScriptUsageFinder.findIoEventsUsingScript(clu,
				script, nameText.getText());
		if (!ioEvents.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			for (String s : ioEvents) {
				builder.append(s);
				builder.append('\n');
			}

			CustomMessageDialog.showInfo(getShell(),
					Messages.message_removingcanceled_lblTitle,
					Messages.message_removingcanceled_lblUsingInEventsIO
							+ builder.toString());
			return;
		}

		List<String> oEvents = ScriptUsageFinder
				.findPeripheryEventsUsingScript(clu, script, nameText.getText());
		if (!oEvents.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			for (String s : oEvents) {
				builder.append(s);
				builder.append('\n');
			}

			CustomMessageDialog.showInfo(getShell(),
					Messages.message_removingcanceled_lblTitle,
					Messages.message_removingcanceled_lblUsingInObjectEvents
							+ builder.toString());
			return;
		}

		// Last check: the parameter name appearing as a word in the script's own content.
		if (ScriptUsageFinder.containsWord(nameText.getText(),
				script.getContent())) {
			CustomMessageDialog.showInfo(getShell(),
					Messages.message_removingcanceled_lblTitle,
					Messages.message_removingcanceled_lblUsingInScript);
			return;
		}

		editor.removeRow(this);
	}

	/**
	 * Re-runs validation of the value, default value and constraint fields, e.g. after the type
	 * changes what counts as a valid value.
	 */
	final void revalidate() {
		valueField.refresh();
		defaultValueField.refresh();
		constraintField.refresh();
	}

	private IpField createValueField(boolean emptyAllowed) {
		final Text valueText = new Text(this, SWT.NONE);
		return new IpField(valueText, new ParamValueValidator(this, emptyAllowed), false,"");
	}

	/**
	 * Returns -1 until createControls assigns the combo, so calls made during construction see no
	 * selection.
	 */
	final int getTypeIndex() {
		return (typeCombo == null) ? -1 : typeCombo.getSelectionIndex();
	}

	public void setParameter(ScriptParameter scriptParameter) {
		// Cleared first so the setTextAndValidate calls below do not make the listeners refresh
		// the parent.
		initialized = false;
		nameText.setText(scriptParameter.getName());
		if (scriptParameter.getValue() != null) {
			valueField.setTextAndValidate(scriptParameter.getValue());
		}
		if (scriptParameter.getDefaultValue() != null) {
			defaultValueField.setTextAndValidate(scriptParameter
					.getDefaultValue());
		}
		if (scriptParameter.getType() != null) {
			// Selects by ordinal, which relies on the combo listing types in ParamTypes
			// declaration order.
			typeCombo.select(scriptParameter.getType().getParamType().ordinal()); 
			boolean enabled = scriptParameter.getType().getParamType() == ParamTypes.NUMBER;
			constraintField.getControl().setEnabled(enabled);
			constraintHelper.setValidationEnabled(enabled);
			if (scriptParameter.getType().getRestrictionValue() != null) {
				// The constraint text is loaded even when the type is not NUMBER; the field then
				// stays disabled.
				constraintField.setTextAndValidate(scriptParameter.getType()
						.getCleanRestrictionValue());
			}
		}
		revalidate();
		// Set only after every field is filled, so later user edits trigger parent refreshes.
		initialized = true;
	}

	public ScriptParameter getParameter() {
		ScriptParameter scriptParameter = new ScriptParameter();
		scriptParameter.setName(nameText.getText());
		scriptParameter.setDefaultValue(defaultValueField.getText());
		scriptParameter.setValue(valueField.getText());

		// The enum constant is found by upper-casing the combo label, so a label such as Number
		// maps to NUMBER.
		String value = this.typeCombo.getItem(typeCombo.getSelectionIndex());
		ParamTypes paramType = ParamTypes.valueOf(value.toUpperCase());
		// A constrained descriptor is built only for NUMBER with non-empty constraint text; every
		// other case gets a plain descriptor of the selected type.
		if (!constraintField.getText().isEmpty()
				&& paramType == ParamTypes.NUMBER) {
			scriptParameter.setExtendParamType(ParamTypeDescriptor
					.getTypeForCleanName(constraintField.getText(), value));
		} else {
			scriptParameter.setExtendParamType(new ParamTypeDescriptor(
					paramType));
		}
		return scriptParameter;
	}

	public String getName() {
		return nameText.getText();
	}

	/**
	 * True only when all three validated fields accept their text; the name is not checked here.
	 */
	public boolean isValid() {
		if (valueField.isValid() && defaultValueField.isValid()
				&& constraintField.isValid()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the validated value text, or null if invalid, instead of the widget's stored data.
	 */
	@Override
	public Object getData() {
		return getValue();
	}

}
