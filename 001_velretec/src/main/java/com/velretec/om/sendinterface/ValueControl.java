package com.velretec.om.sendinterface;

import com.velretec.om.eventparam.ParamTypeTextField;
import com.velretec.om.model.ParamTypeDescriptor;

import org.eclipse.swt.widgets.Composite;

/**
 * Editable value field of a feature or parameter row: a ParamTypeTextField checked against its
 * descriptor. Text accessors are the value accessors; a parameter that has a default (or is
 * optional) may be left empty; validation can be switched off for rows whose value is checked
 * elsewhere.
 */
public class ValueControl extends ParamTypeTextField {

	private boolean validationDisabled;

	public ValueControl(Composite parent, int style, ParamTypeDescriptor descriptor) {
		super(parent, style, descriptor);
	}

	public String getText() {
		return getValue();
	}

	public void setText(String text) {
		setValue(text);
	}

	/** A parameter with a default value may be left empty. */
	public void setDefault(boolean hasDefault) {
		setNullable(hasDefault);
	}

	public void setValidationDisabled(boolean disabled) {
		this.validationDisabled = disabled;
	}

	@Override
	public boolean isValid() {
		return validationDisabled || super.isValid();
	}

	/** The row's value can be taken over only while the field holds a valid value. */
	public boolean canReset() {
		return isValid();
	}
}
