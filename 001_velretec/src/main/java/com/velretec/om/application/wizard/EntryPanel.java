package com.velretec.om.application.wizard;

import com.velretec.om.application.VariableDescriptor;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * One row of the application initialization page for a variable: its label and a field for its
 * value. An array variable (isPersistent) takes its values comma separated, at most maxCount of
 * them (kept in index) when that is above 0. The field spans the two columns after the label.
 */
public class EntryPanel {

	private static final String SEPARATOR = ",";

	private final VariableDescriptor variable;
	private final boolean isNew;
	private final Text text;

	public EntryPanel(Composite composite, VariableDescriptor variable, boolean isNew) {
		this.variable = variable;
		this.isNew = isNew;
		Label label = WidgetFactory.createLabel(composite, variable.getLabel() + ":");
		label.setLayoutData(new GridData(SWT.DEFAULT, SWT.TOP, false, false, 1, 1));
		String value = variable.isPersistent() ? String.join(SEPARATOR + " ", variable.getValues())
				: variable.getFirstValue();
		text = WidgetFactory.createText(composite, value, true);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
	}

	/**
	 * The values typed in the field: one for a plain variable, the trimmed comma-separated parts
	 * for an array.
	 */
	List<String> getEnteredValues() {
		List<String> values = new LinkedList<String>();
		String value = text.getText().trim();
		if (!variable.isPersistent()) {
			values.add(value);
			return values;
		}
		for (String part : value.split(SEPARATOR)) {
			if (!part.trim().isEmpty()) {
				values.add(part.trim());
			}
		}
		return values;
	}

	/**
	 * Valid when there is at least one value, each is correct for the variable's type, and an
	 * array holds no more than its maxCount.
	 */
	public boolean isValid() {
		List<String> values = getEnteredValues();
		if (values.isEmpty() || values.get(0).isEmpty()) {
			return false;
		}
		if (variable.isPersistent() && variable.getIndex() > 0 && values.size() > variable.getIndex()) {
			return false;
		}
		for (String value : values) {
			if (!ParamTypeDescriptor.isValueCorrect(value, variable.getType())) {
				return false;
			}
		}
		return true;
	}

	public void applyChanges() {
		if (variable.isPersistent()) {
			variable.setValues(getEnteredValues());
		} else {
			variable.setValue(getEnteredValues().get(0));
		}
	}

	/**
	 * A new application always has changes to apply; an existing one when the values differ.
	 */
	public boolean hasChanges() {
		return isNew || !getEnteredValues().equals(variable.isPersistent() ? variable.getValues()
				: Arrays.asList(variable.getFirstValue()));
	}
}
