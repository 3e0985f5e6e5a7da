/*
 * Builds one editable row for a script parameter: name text, value and default-value fields, a
 * type combo, a constraint field and a remove button, spread across the given number of columns.
 * setParameter fills the widgets from a ScriptParameter, and getParameter builds a new one from
 * them. A constrained type descriptor is chosen only for numbers with constraint text. The value
 * fields validate through ParamValueValidator, which reads this row's combo index and constraint
 * text. Removal is refused and reported while scripts, events or script content still use the
 * parameter name.
 */
package com.velretec.om.editors.parameter;

import com.velretec.Messages;
import com.velretec.om.commands.support.ScriptUsageFinder;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.editors.RowComposite;
import com.velretec.om.model.CLU;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.Script;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.utils.ui.IpAddressField;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.om.validation.NumberValueValidator;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ParamEditor extends Composite{
    

	private Text nameText;
	private IpAddressField valueField;
    private IpAddressField defaultValueField;
    /**
     * Null until buildLayout creates it; getTypeIndex turns that into -1 for validators that run
     * earlier.
     */
    Combo typeCombo;
    IpAddressField constraintField;
	/**
	 * Enabled only while the NUMBER type is selected, together with the constraint field.
	 */
	NumberValueValidator constraintChecker;
	final RowComposite owner;
	String lastValue = "";
	private final TreeObject treeObject;
	/**
	 * Set false when setParameter starts and true once it has filled every widget.
	 */
	boolean loading = false;

	/**
	 * The parent is kept as owner, which is later asked to remove this row.
	 */
	public ParamEditor( RowComposite parent,int numColumns, int numFocusableFields, TreeObject treeObject) {
		super(parent, SWT.NONE);
		this.owner = parent;
		this.treeObject = treeObject;
		GridLayout layout = new GridLayout(numColumns, false);
		setLayout(layout);

		GridData data = new GridData();
		data.horizontalSpan = numColumns;
		data.horizontalAlignment = SWT.FILL;
		setLayoutData(data);

		buildLayout();

    }    

    /**
     * Returns null rather than the text when the value fails validation; getData relies on this.
     */
    public String getValue() {
		if (valueField.isValid()) {
			return ((Text) valueField.getControl()).getText();		
		}
		else {
			return null;
		}
    }
        
    /**
     * Order matters: both value fields exist before the combo and constraint field, so any
     * validation during their creation sees type index -1 and an empty constraint. resetFields at
     * the end revalidates all three once everything exists.
     */
    private void buildLayout() {
		nameText = WidgetFactory.createTextField(this, "", false);
		GridData data = WidgetFactory.createSpannedGridData(SWT.FILL, SWT.TOP, 1);		
		data.minimumWidth = 80;		
		nameText.setLayoutData(data);

	
		valueField = createValueField(true);
		data = WidgetFactory.createSpannedGridData(SWT.FILL, SWT.TOP, 1);		
		data.minimumWidth = 130;
		valueField.getControl().setLayoutData(data);

		defaultValueField = createValueField(false);
		data = WidgetFactory.createSpannedGridData(SWT.FILL, SWT.TOP, 1);		
		data.minimumWidth = 100;
		defaultValueField.getControl().setLayoutData(data);
		((Text) defaultValueField.getControl()).addModifyListener(new DefaultValueModifyListener(this));

		constraintChecker = new NumberValueValidator();
		Object [] paramTypes = ParamTypes.getAvailableTypes();
		// The first available type becomes the combo's initial selection (index 0), and its
		// default text is filled in to match.
		ParamTypes currentTypeStart = (ParamTypes) paramTypes[0];
		applyDefaultForType(currentTypeStart);
		typeCombo = WidgetFactory.createCombo(this, paramTypes, 0, new TypeSelectionListener(this, paramTypes));
		Text field = new Text(this, SWT.NONE);
		constraintField = new IpAddressField(field, constraintChecker, false,"");
		data = WidgetFactory.createSpannedGridData(SWT.FILL, SWT.TOP, 1);		
		data.minimumWidth = 60;
		constraintField.getControl().setLayoutData(data);
		((Text) constraintField.getControl()).addModifyListener(new ConstraintModifyListener(this));
		// The constraint stays disabled until a parameter of type NUMBER is loaded.
		constraintField.getControl().setEnabled(false);
		constraintChecker.setEnabled(false);

		WidgetFactory.createPlainButton(this, "-", new RemoveButtonListener(this));

		resetFields();

    }

	/**
	 * Only STRING, BOOLEAN and NUMBER get a default; any other type leaves the field as it is.
	 */
	private void applyDefaultForType(ParamTypes currentType) {
		if (currentType == ParamTypes.STRING) {
			defaultValueField.setText("default");
		}
		else if(currentType == ParamTypes.BOOLEAN) {
			defaultValueField.setText("true");
		}
		else if(currentType == ParamTypes.NUMBER) {
			defaultValueField.setText("0");
		}
	}

	/**
	 * Expects the tree object to hold a Script and its grandparent a CLU. The checks run in order:
	 * scripts, events, IO events, object events, then the script's own content. The first one that
	 * finds a use shows a notice listing the users one per line and stops. The row is removed
	 * through the owner only when every check comes up empty.
	 */
	final void checkRemovable() {
		CLU clu = (CLU) treeObject.getParent().getParent().getSpecificObject();
		Script script = (Script) treeObject.getSpecificObject();
		
		List<Script> scriptsUsingThis = ScriptUsageFinder.findScriptsUsingParameter(clu, script, nameText.getText());
		if(!scriptsUsingThis.isEmpty()) {
			StringBuilder scriptsList = new StringBuilder();
			for (Script currentScript : scriptsUsingThis) {
				scriptsList.append(currentScript.getPath());
				scriptsList.append('\n');
			}
			MessageBox2.showNotification(getShell(), Messages.message_removingcanceled_lblTitle, Messages.message_removingcanceled_lblUsingInScripts + scriptsList.toString());
			return;
		}
		else {
			List<String> eventsUsingScript = ScriptUsageFinder.findEventsUsingParameter(clu, script, nameText.getText());
			
			if(!eventsUsingScript.isEmpty()) {
				StringBuilder eventsList = new StringBuilder();
				for (String currentEvent : eventsUsingScript) {
					eventsList.append(currentEvent);
					eventsList.append('\n');
				}
				MessageBox2.showNotification(getShell(), Messages.message_removingcanceled_lblTitle, Messages.message_removingcanceled_lblUsingInEvents + eventsList.toString());

				return;
			}
			else {
				List<String> valuesUsingScript = ScriptUsageFinder.findIoEventsUsingParameter(clu, script, nameText.getText());
				
				if(!valuesUsingScript.isEmpty()) {
					StringBuilder valuesList = new StringBuilder();
					for (String currentVal: valuesUsingScript) {
						valuesList.append(currentVal);
						valuesList.append('\n');
					}
					MessageBox2.showNotification(getShell(), Messages.message_removingcanceled_lblTitle, Messages.message_removingcanceled_lblUsingInEventsIO + valuesList.toString());

					return;
				}
				else {

					List<String> objectsUsingScriptInEvents = ScriptUsageFinder.findObjectEventsUsingParameter(clu, script, nameText.getText() );

					if(!objectsUsingScriptInEvents.isEmpty()) {
						StringBuilder valuesList = new StringBuilder();
						for (String currentVal: objectsUsingScriptInEvents) {
							valuesList.append(currentVal);
							valuesList.append('\n');
						}
						MessageBox2.showNotification(getShell(), Messages.message_removingcanceled_lblTitle, Messages.message_removingcanceled_lblUsingInObjectEvents + valuesList.toString());
						return;
					}
					else {							
						if (ScriptUsageFinder.isUsedInScriptContent(nameText.getText(), script.getContent())) {
							MessageBox2.showNotification(getShell(), Messages.message_removingcanceled_lblTitle, Messages.message_removingcanceled_lblUsingInScript);
						}
						else {
							owner.removeParameter(this);
						}
					}
				}
			}
		}


	}

	/**
	 * Re-runs the validators so their state follows the current type and constraint.
	 */
	final void resetFields() {
		valueField.revalidate();
		defaultValueField.revalidate();
		constraintField.revalidate();
    }
    
    private IpAddressField createValueField(boolean enabled) {
		Text field = new Text(this, SWT.NONE);
		return new IpAddressField(field, new ParamValueValidator(this, enabled), false,"");
    }


	final int getTypeIndex() {
		return typeCombo == null ? -1 : typeCombo.getSelectionIndex();
	}

	/**
	 * A null value or default leaves that field's existing text untouched.
	 */
	public void setParameter(ScriptParameter parameter) {
		loading = false;
		nameText.setText(parameter.getName());

		if (parameter.getValue() != null) {
			valueField.setText(parameter.getValue());
		}
		if (parameter.getDefaultValue() != null) {
			defaultValueField.setText(parameter.getDefaultValue());
		}
	
		if (parameter.getType() != null) {
			// The enum ordinal is used as the combo index, so the combo items must follow
			// ParamTypes declaration order.
			typeCombo.select(parameter.getType().getParamType().ordinal());
			final boolean isNumber = parameter.getType().getParamType() == ParamTypes.NUMBER;

			constraintField.getControl().setEnabled(isNumber);
			constraintChecker.setEnabled(isNumber);

			if (parameter.getType().getRestrictionValue() != null) {
				constraintField.setText(parameter.getType().getCleanRestrictionValue());				
			}
		}
		resetFields();
		loading = true;

	}

	/**
	 * The type comes from the combo item text upper-cased into ParamTypes.valueOf, so an item
	 * "number" maps to NUMBER. An item text that matches no enum name makes valueOf throw.
	 */
	public ScriptParameter getParameter() {
		ScriptParameter parameter = new ScriptParameter();

		parameter.setName(nameText.getText());

		parameter.setDefaultValue(defaultValueField.getText());
		parameter.setValue(valueField.getText());

		String selectedTypeStr = typeCombo.getItem(typeCombo.getSelectionIndex());
		ParamTypes selectedType = ParamTypes.valueOf(selectedTypeStr.toUpperCase());

		// Constraint text counts only for NUMBER; any other type, or empty constraint text, gets a
		// plain descriptor.
		if (constraintField.getText().isEmpty() || selectedType != ParamTypes.NUMBER) {
			parameter.setExtendParamType(new ParamTypeDescriptor(selectedType));			
		}
		else {
			parameter.setExtendParamType(ParamTypeDescriptor.getTypeForCleanName(constraintField.getText(), selectedTypeStr));
		}
		return parameter;
	}

	public String getName() {
		return nameText.getText();
	}

	/**
	 * The row is valid only when the value, default-value and constraint fields all pass.
	 */
	public boolean isValid() {
		if (valueField.isValid() && defaultValueField.isValid() && constraintField.isValid()) {
			return true;
		} else {
			return false;
		}

	}
	/**
	 * Returns the validated value text instead of attached widget data, or null when it is
	 * invalid.
	 */
	@Override
	public Object getData() {
		return getValue();
	}

}
