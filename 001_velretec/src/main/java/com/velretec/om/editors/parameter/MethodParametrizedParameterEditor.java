/*
 * Edits a method parameter whose value is chosen among named parametrizations, one radio button
 * each. A parametrization either carries a constant value or needs free input from a nested
 * EventParamEditor. The constructor builds all controls at once, selecting the first
 * parametrization and creating the nested editor if that one is not constant.
 * setNestedEditorActive later adds or removes the nested panel. getValue, isValid and
 * getDisplayText all answer from selectedParametrization, taking the constant directly or
 * delegating to the nested editor.
 */
package com.velretec.om.editors.parameter;

import com.velretec.om.model.MethodParametrizedParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.eventparam.EventParamEditor;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class MethodParametrizedParameterEditor extends ParameterValueEditor {
	private final List<Button> radioButtons = new LinkedList<Button>();
	private EventParamEditor nestedEditor;
	private Composite optionsPanel;
	/**
	 * The constructor sets this to the first parametrization and setValue replaces it. The value
	 * getters read it without a check, so the parameter needs at least one parametrization.
	 */
	MethodParametrizedParameter.Parametrization selectedParametrization;
	private MethodParametrizedParameter parameter;
	/**
	 * Keeps the nested editor's text while its panel is disposed, so switching away and back
	 * restores what was typed; starts empty.
	 */
	private  String nestedValue = "";//$NON-NLS-1$

	public MethodParametrizedParameterEditor(final Composite parent, Composite container,
			TreeObject selectedObject, MethodParametrizedParameter parameter,
			boolean valueReferenceAllowed) {
		super(parent, selectedObject);
		setDescriptor(parameter.getType());
		setContainer(container);
		setInitialValue(parameter.getUnit());
		setValueReferenceAllowed(valueReferenceAllowed);
		this.parameter = parameter;
		final ParametrizationSelectionListener selectionListener = new ParametrizationSelectionListener(this);

		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.marginLeft = 5;
		setLayout(layout);

		WidgetFactory.createLabel(this, parameter.getName() + ":"); //$NON-NLS-1$
		for (MethodParametrizedParameter.Parametrization param : parameter
				.getParametrizations()) {
			Button radio = WidgetFactory.createRadioButton(this, param.getName(),
					selectionListener);
			radio.setData(param);
			// Only the first radio is preselected, and it matches element 0 of the list, so the
			// list order decides the default.
			if (radioButtons.isEmpty()) {
				radio.setSelection(true);
				this.selectedParametrization = parameter
						.getParametrizations().get(0);
			}
			radioButtons.add(radio);
			radio.setLayoutData(new GridData(SWT.DEFAULT, 22));
		}
		// A constant first choice needs no input field, so the nested panel is built only for a
		// non-constant one.
		if (selectedParametrization != null && !selectedParametrization.isConstValue()) {
			createNestedEditor();
		}

		// Packing the outer container lets it resize to the controls just added.
		getContainer().pack();
		setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
	}

	@Override
	public void buildUi() {
		// controls are created in the constructor and on parametrization selection
	}

	/**
	 * Deactivating first copies the nested editor's text into nestedValue, because disposing the
	 * panel also disposes the editor inside it.
	 */
	final void setNestedEditorActive(boolean active) {
		if (active) {
			createNestedEditor();
		} else {
			if (nestedEditor != null && !nestedEditor.isDisposed()) {
				nestedValue = nestedEditor.getValue();
			}
			if (optionsPanel != null) {
				optionsPanel.dispose();
			}
			getContainer().pack();
		}
	}

	private void createNestedEditor() {
		// Makes activation idempotent: a live panel is kept, while a disposed or never-built one
		// is created anew.
		if ((optionsPanel != null) && (!optionsPanel.isDisposed())) {
			return;
		}
		
		optionsPanel = new Composite(this, SWT.NONE);
		optionsPanel.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		GridLayout gl = WidgetFactory.createZeroMarginGridLayout();
		gl.marginLeft = 15;
		optionsPanel.setLayout(gl);
		nestedEditor = new EventParamEditor(optionsPanel, getContainer(),
				treeObject);
		// The base class returns null here unless the tree object is a script of the owning CLU
		// with parameters.
		nestedEditor.setOptions(getScriptParameterNames());
		nestedEditor.setParamType(parameter.getType());
		nestedEditor.setHint(parameter.getUnit());
		nestedEditor.setHasValueButton(valueReferenceAllowed);
		nestedEditor.createContents();
		// Runs after createContents so the text saved by the last deactivation refills the new
		// editor.
		nestedEditor.setValue(nestedValue);
	}

	@Override
	public String getValue() {
		if (selectedParametrization.isConstValue()) {
			return selectedParametrization.getValue();
		}

		return nestedEditor.getValue();
	}

	@Override
	public boolean isValid() {
		if (selectedParametrization.isConstValue()) {
			return true;
		}
		return nestedEditor.isValueValid();
	}

	@Override
	public String getDisplayText() {
		if (selectedParametrization.isConstValue()) {
			return selectedParametrization.getValue();
		}
		return nestedEditor.getEditorValue();
	}

	@Override
	public void setValue(String value) {
		// Null or empty input leaves the current selection untouched.
		if (value == null || value.isEmpty()) {
			return;
		}

		boolean constValue = false;
		Button selectedComposedButton = null;
		// A radio whose data value equals the input is selected and becomes the current
		// parametrization; every other radio is cleared. The last non-constant radio seen is
		// remembered as the fallback.
		for (Button radio : radioButtons) {
			MethodParametrizedParameter.Parametrization tuple = (MethodParametrizedParameter.Parametrization) radio
					.getData();
			if (value.equals(tuple.getValue())) {
				radio.setSelection(true);
				constValue = true;
				selectedParametrization = tuple;
			} else {
				radio.setSelection(false);
			}
			if (!tuple.isConstValue())
				selectedComposedButton = radio;
		}
		// With no match, the value goes to the nested editor. The panel must be activated first so
		// the editor exists. Example: with 'Off' holding constant "0" and a non-constant 'Custom',
		// setValue("5") selects Custom and writes 5 into the nested editor.
		if (!constValue) {
			setNestedEditorActive(true);
			nestedEditor.setValue(value);
			nestedEditor.setEnabled(true);
			selectedParametrization = (MethodParametrizedParameter.Parametrization) selectedComposedButton
					.getData();
			selectedComposedButton.setSelection(true);
		}
	}
}
