/*
 * Builds one of several input widgets for a parameter value and reads the chosen value back as a
 * string. Callers configure the editor through the setters, with descriptor and container
 * required, then call buildUi. buildUi picks a time-stamp picker, enumeration radios, true/false
 * radios or a nested EventParamEditor, optionally adding a script-argument combo. getValue,
 * isValid and setValue detect the built variant from which widget fields are non-null, so they
 * depend on buildUi having run. getExpression exposes the same string through ArgumentExpression.
 */
package com.velretec.om.editors.parameter;

import com.velretec.om.editors.arguments.ArgumentExpression;
import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.dialogs.tabs.methodcall.graph.DataValueProvider;
import com.velretec.om.model.Event;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.model.types.RestrictionTypes;
import com.velretec.om.eventparam.EventParamEditor;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Part of a dynamic Ui element that allows to edit one event or method
 * parameter. <br>
 * It offers true/false buttons for boolean parameters, radio buttons for
 * enumerated values, selection of script args or a generic value editor.
 * 
 */
public class ParameterValueEditor extends Composite implements ArgumentExpression {

	private Label label;
	private EventParamEditor valueEditor;
	private Button comboRadio;
	private Button trueButton;
	private Button falseButton;
	/**
	 * Non-null only in the enumerated variant; getValue and setValue use that to detect it.
	 */
	private List<Button> optionButtons;
	private Combo argCombo;
	private boolean optional;
	protected TreeObject treeObject;
	private Composite container;
	private ParamTypes paramType;
	/**
	 * Non-null only when the type is TIME_STAMP.
	 */
	private EpochTimePicker timeStampEditor;
	private String initialValue = ""; //$NON-NLS-1$
	private String labelText = ""; //$NON-NLS-1$
	private ParamTypeDescriptor descriptor;
	private List<ParamTypes> types;
	/**
	 * Read only in buildUi, so it must be set before building to start with the argument combo
	 * active.
	 */
	private boolean argSelected;
	protected boolean valueReferenceAllowed;
	private MethodSignature signature;
	private Event event;
	private TreeObject owningClu;

	public ParameterValueEditor(Composite parent, TreeObject selectedObject) {
		super(parent, SWT.NONE);
		this.treeObject = selectedObject;
	}

	public ParameterValueEditor(Composite parent, TreeObject selectedObject,
			MethodSignature methodDescriptor, Event event, TreeObject owningClu) {
		this(parent, selectedObject);
		this.signature = methodDescriptor;
		this.event = event;
		this.owningClu = owningClu;
	}

	public void buildUi() {
		// The time-stamp case returns early, so neither the label nor any other widget is created
		// for it.
		if (paramType == ParamTypes.TIME_STAMP) {
			setLayout(new GridLayout());
			this.timeStampEditor = new EpochTimePicker(this);
			getContainer().pack();
			return;
		}

		// Enumeration needs both value and name arrays; if either is null the generic editor is
		// used instead.
		boolean enumerated = descriptor.getRestrictionType() == RestrictionTypes.ENUMERATE
				&& descriptor.getRestrictionValues() != null
				&& descriptor.getRestrictionValuesName() != null;
		boolean allowArgs = !enumerated && types != null && !types.isEmpty();
		GridLayout layout = WidgetFactory.createZeroMarginGridLayout();
		// Booleans take two columns, a radio plus an empty label. Other types take three, or four
		// when a value-reference button is allowed.
		if (descriptor.getParamType() == ParamTypes.BOOLEAN) {
			layout.numColumns = 2;
		} else {
			if (!valueReferenceAllowed)
				layout.numColumns = 3;
			else
				layout.numColumns = 4;
		}
		layout.marginLeft = 5;
		layout.verticalSpacing = 5;

		setLayout(layout);
		GridData data = WidgetFactory.createFillGridData();
		data.grabExcessVerticalSpace = true;
		data.grabExcessHorizontalSpace = true;

		setLayoutData(data);

		if (!labelText.isEmpty()) {
			GridData labelData = new GridData();
			labelData.horizontalSpan = 4;
			this.label = WidgetFactory.createLabel(this, labelText + ": "); //$NON-NLS-1$
			this.label.setLayoutData(labelData);

		}
		if (enumerated) {
			optionButtons = new LinkedList<Button>();
			Composite c = new Composite(this, SWT.NONE);
			c.setLayoutData(WidgetFactory.createGridDataWithHints(-1, 4));
			GridLayout layoutL = new GridLayout(1, false);
			layoutL.marginWidth = 0;
			layoutL.marginLeft = 0;
			c.setLayout(layoutL);
			List<String> valueNames = new ArrayList<String>();
			List<String> values = new ArrayList<String>();
			// When a periphery value applies, an option naming the periphery's Value goes ahead of
			// the restriction values. For example, CLU A with periphery B gives the value
			// A->B->Value.
			if (DataValueProvider.isPeripheryValueAvailable(treeObject, event, signature)) {
				PeripheryCLU periphery = (PeripheryCLU) treeObject
						.getSpecificObject();
				String objectPath = periphery.getClu().getName() + "->" //$NON-NLS-1$
						+ periphery.getName() + "->" + "Value"; //$NON-NLS-1$ //$NON-NLS-2$
				valueNames.add(Messages.window_addevent_radioLblScheduler + ":" //$NON-NLS-1$
						+ objectPath);
				values.add(objectPath);
			}
			values.addAll(Arrays.asList(descriptor.getRestrictionValues()));
			valueNames.addAll(Arrays.asList(descriptor.getRestrictionValuesName()));
			// The loop stops at the shorter list, so surplus values or names get no button. Names
			// are shown through the resource text lookup.
			for (int i = 0; i < values.size() && i < valueNames.size(); i++) {
				Button radioButton = WidgetFactory.createRadioButton(c, CLUIOMInterface
						.getInstance().getResourceText(valueNames.get(i)), null);
				radioButton.setData(values.get(i));
				optionButtons.add(radioButton);
				radioButton.setLayoutData(new GridData(SWT.DEFAULT, 22));

			}
			if (valueReferenceAllowed) {
				Button valueReference = WidgetFactory.createRadioButton(c,
						Messages.value_button_lbl, null);
				// The literal $value$ marks a value reference; getValue returns it unchanged.
				valueReference.setData("$value$"); //$NON-NLS-1$
				valueReference.setLayoutData(new GridData(SWT.DEFAULT, 22));
				optionButtons.add(valueReference);
			}
			// There must be at least one option, since the first one, the periphery entry if
			// present, is selected unconditionally.
			optionButtons.get(0).setSelection(true);
		} else {
			List<String> args = new LinkedList<String>();
			if (allowArgs) {
				// Indices are 1-based and advance for every type, including skipped ones, so they
				// stay aligned with the types list. A STRING parameter accepts every type. For
				// example, types INTEGER and STRING for an INTEGER parameter list only args[1].
				int i = 1;
				for (ParamTypes t : types) {
					if (descriptor.getParamType() == ParamTypes.STRING
							|| descriptor.getParamType() == t) {
						args.add("args[" + i + "] : " + t.toString()); //$NON-NLS-1$ //$NON-NLS-2$
					}
					i++;
				}
				// If no type matches, the argument combo is dropped altogether.
				if (args.isEmpty()) {
					allowArgs = false;
				}
			}
			if (descriptor.getParamType() == ParamTypes.BOOLEAN) {
				trueButton = WidgetFactory.createRadioButton(this, "True", null);  //$NON-NLS-1$
				trueButton.setSelection(true);
				WidgetFactory.createLabel(this, ""); //$NON-NLS-1$
				falseButton = WidgetFactory.createRadioButton(this, "False", null);  //$NON-NLS-1$
				WidgetFactory.createLabel(this, ""); //$NON-NLS-1$
				trueButton.setLayoutData(new GridData(SWT.DEFAULT, 22));
				falseButton.setLayoutData(new GridData(SWT.DEFAULT, 22));

			} else {
				valueEditor = new EventParamEditor(this, container, treeObject,
						signature, event);
				valueEditor.setOptions(getScriptParameterNames());
				valueEditor.setParamType(descriptor);
				valueEditor.setHint(initialValue);
				// The editor's value button appears when either a value reference or argument
				// selection is possible.
				valueEditor.setHasValueButton(valueReferenceAllowed
						|| allowArgs);
				valueEditor.setHasDefaultValue(optional);
				valueEditor.createContents();

			}
			if (allowArgs) {
				comboRadio = WidgetFactory.createRadioButton(this, "", new ComboRadioListener(this)); //$NON-NLS-1$
				Composite comp = new Composite(this, SWT.NONE);
				comp.setLayoutData(WidgetFactory
						.createGridDataWithHints(-1, 2));
				GridLayout lay = new GridLayout(2, false);
				lay.marginLeft = 0;
				comp.setLayout(lay);
				argCombo = WidgetFactory.createCombo(comp, args.toArray(), SWT.NONE,
						new ArgComboListener(this));
				// argSelected decides which of the two inputs starts enabled.
				if (argSelected) {
					comboRadio.setSelection(true);
					enableArgCombo();
				} else {
					enableEditor();
				}
				comboRadio.setLayoutData(new GridData(SWT.DEFAULT, 22));
			}
		}
		getContainer().pack();
	}

	/**
	 * enableEditor and enableArgCombo set opposite states, so only one of the two inputs is active
	 * at a time.
	 */
	private void enableEditor() {
		if (valueEditor != null) {
			valueEditor.setEnabled(true);
		}
		if (argCombo != null) {
			argCombo.setEnabled(false);
		}
	}

	/**
	 * set enabled to arg combo excluding value editor's valueEditor
	 */
	final void enableArgCombo() {
		if (valueEditor != null) {
			valueEditor.setEnabled(false);
		}
		if (argCombo != null) {
			argCombo.setEnabled(true);
		}
	}

	public String getValue() {
		String ret = ""; //$NON-NLS-1$
		if (timeStampEditor != null) {
			// Milliseconds are turned into whole seconds by integer division, e.g. 1500 ms gives
			// "1".
			ret = (timeStampEditor.getEpochMillis() / 1000L) + ""; //$NON-NLS-1$
		} else if (optionButtons != null) {
			// Null if no option button is selected.
			ret = getSelectedButtonData();
		} else if (trueButton != null && (comboRadio == null || !comboRadio.getSelection())) {
			if (trueButton.getSelection()) {
				ret = "true"; //$NON-NLS-1$
			} else if (falseButton.getSelection()) {
				ret = "false"; //$NON-NLS-1$
			} else if (optional) {
				ret = ""; //$NON-NLS-1$
			} else {
				ret = "$value$"; //$NON-NLS-1$
			}
		} else if (comboRadio != null && comboRadio.getSelection()) {
			// The combo text is cut at " : " and wrapped in double quotes, e.g. an entry for
			// args[2] yields "args[2]" with the quotes included.
			ret = "\"" + argCombo.getText().split(" : ")[0] + "\"";  //$NON-NLS-1$//$NON-NLS-2$
		} else {
			ret = valueEditor.getValue();
		}
		return ret;
	}

	public boolean isValid() {
		// An optional parameter is valid unless a generic editor reports bad input.
		if (optional) {
			if (valueEditor != null && !valueEditor.isValueValid()) {
				return false;
			}
			return true;
		}
		if (timeStampEditor != null) {
			return true;
		}
		// A boolean is valid when either radio or the argument radio is selected.
		if (trueButton != null) {
			if (trueButton.getSelection()) {
				return true;
			} else if (falseButton.getSelection()) {
				return true;
			} else {
				return comboRadio != null && comboRadio.getSelection();
			}
		}
		if (optionButtons != null) {
			return true;
		}
		return valueEditor.isValueValid();
	}

	/**
	 * Only the generic editor variant has display text.
	 */
	public String getDisplayText() {
		return valueEditor.getEditorValue();
	}

	private String getSelectedButtonData() {
		String data = null;
		for (Button btn : optionButtons) {
			if (btn.getSelection()) {
				data = (String) btn.getData();
				break;
			}
		}
		return data;
	}

	public void setValue(String value) {
		if (value == null || value.isEmpty()) {
			return;
		}
		// $value$ is ignored unless value references are allowed, keeping the current input.
		if (!valueReferenceAllowed && "$value$".equals(value)) { //$NON-NLS-1$
			return;
		}
		if (timeStampEditor != null) {
			// The value is in seconds; Long.parseLong throws NumberFormatException on non-numeric
			// text.
			timeStampEditor.setEpochSeconds(Long.parseLong(value));
		} else if (trueButton != null && falseButton != null) {
			// Any string other than true or false clears both boolean radios.
			trueButton.setSelection("true".equals(value)); //$NON-NLS-1$
			falseButton.setSelection("false".equals(value)); //$NON-NLS-1$
		} else if (argCombo != null && value.matches("args\\[\\d+\\]")) { //$NON-NLS-1$
			comboRadio.setSelection(true);
			enableArgCombo();
			for (int i = 0; i < argCombo.getItemCount(); i++) {
				if (argCombo.getItem(i).split(" : ")[0].equals(value)) { //$NON-NLS-1$
					argCombo.select(i);
					return;
				}
			}
		} else if (optionButtons != null) {
			// The default first selection is cleared before searching, so an unmatched value
			// leaves no option selected.
			optionButtons.get(0).setSelection(false);
			for (Button btn : optionButtons) {
				if (value.equals(btn.getData())) {
					btn.setSelection(true);
					return;
				}
			}
		} else {
			valueEditor.setValue(value);
		}
	}

	protected List<String> getScriptParameterNames() {
		List<String> paramNames = null;
		// Returns null, not an empty list, unless the tree object is a script under the same CLU
		// as owningClu and has at least one parameter.
		if (treeObject != null && treeObject.getType() == ObjectType.SCRIPT) {
			Script script = (Script) treeObject.getSpecificObject();
			if (treeObject.getParentWithObjectType(ObjectType.CLU).equals(
					owningClu)) {
				if (!script.getParameters().isEmpty()) {
					paramNames = new LinkedList<String>();
					for (ScriptParameter param : script.getParameters()) {
						paramNames.add(param.getName());
					}
				}
			}
		}
		return paramNames;
	}

	public Composite getContainer() {
		return container;
	}

	public void setContainer(Composite container) {
		this.container = container;
	}

	public void setOptional(boolean optional) {
		this.optional = optional;
	}

	public void setInitialValue(String initialValue) {
		this.initialValue = initialValue;
	}

	public void setLabelText(String labelText) {
		this.labelText = labelText;
	}

	public void setDescriptor(ParamTypeDescriptor descriptor) {
		this.descriptor = descriptor;
		// The type is cached because buildUi tests it before reading anything else from the
		// descriptor.
		this.paramType = descriptor.getParamType();
	}

	public void setTypes(List<ParamTypes> types) {
		// The list order fixes the 1-based args indices that buildUi shows.
		this.types = types;
	}

	public void setArgSelected(boolean argSelected) {
		this.argSelected = argSelected;
	}

	public void setValueReferenceAllowed(boolean valueReferenceAllowed) {
		this.valueReferenceAllowed = valueReferenceAllowed;
	}

	public String getLabelText() {
		return labelText;
	}

	/** The argument's name is the parameter name shown in the label. */
	@Override
	public String getName() {
		return labelText;
	}

	@Override
	public String getExpression() {
		String value = getValue();
		// A null value, which occurs when no option button is selected, becomes an empty
		// expression.
		return value == null ? "" : value;
	}

}
