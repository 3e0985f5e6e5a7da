/*
 * Validates text against a ParamTypeDescriptor and turns the descriptor's verdict into a localized
 * tooltip message. isValid honours the empty-allowed and validation-enabled flags. getErrorMessage
 * ignores both flags and always asks the descriptor directly. A descriptor must be set before
 * either method runs on a non-empty value.
 */
package com.velretec.om.validation;

import com.velretec.Messages;
import com.velretec.om.model.ParamTypeDescriptor;

public class DescriptorValidator implements Validator {

	private ParamTypeDescriptor descriptor;
	private boolean validationEnabled = true;

	private String value;
	private boolean emptyAllowed = false;

	@Override
	public boolean isValid(String value) {
		this.value = value;
		// An empty value passes only when empty input is allowed; with validation disabled, every
		// other value passes too.
		if (emptyAllowed && value.isEmpty()) {
			return true;
		} else if (validationEnabled && !ParamTypeDescriptor.isValueCorrect(value, descriptor)) {
			return false;
		}
		return true;
	}

	@Override
	public String getProposition() {
		// nothing to do (required by interface)
		return null;
	}

	@Override
	public String getErrorMessage(String s) {
		// Three cases append the descriptor's restriction value after a space, so the user sees
		// the allowed values, range or length.
		switch (ParamTypeDescriptor.validateValue(s, descriptor)) {
		case NO_ERROR:
			return Messages.window_interfaceobject_tooltipNotFoundError;
		case NO_VALUE:
			return Messages.window_interfaceobject_tooltipNoEnteredValue;
		case INVALID_TYPE:
			return Messages.window_interfaceobject_tooltipValueInconsistentWithType;
		case INVALID_VALUE:
			return Messages.window_interfaceobject_tooltipInvalidValueWithProposition + " " + descriptor.getRestrictionValue();
		case INVALID_BOOL_VALUE:
			return Messages.window_interfaceobject_tooltipInvalidBoolValue;
		case OUT_OF_RANGE:
			return Messages.window_interfaceobject_tooltipValueOutOfRangeWithProposition + " " + descriptor.getRestrictionValue();
		case INVALID_STRING_LENGTH:
			return Messages.window_interfaceobject_tooltipInvalidTextLengthWithProposition + " " + descriptor.getRestrictionValue();

		// Any other result code falls back to the type-mismatch message.
		default:
			return Messages.window_interfaceobject_tooltipValueInconsistentWithType;
		}
	}

	@Override
	public boolean isEmptyAllowed() {
		return emptyAllowed;
	}

	@Override
	public void setEmptyAllowed(boolean emptyAllowed) {
		this.emptyAllowed = emptyAllowed;
	}

	@Override
	public ParamTypeDescriptor getDescriptor() {
		return descriptor;
	}

	@Override
	public void setDescriptor(ParamTypeDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	public boolean isValidationEnabled() {
		return validationEnabled;
	}

	@Override
	public void setValidationEnabled(boolean validationEnabled) {
		this.validationEnabled = validationEnabled;
	}

}
