/*
 * Validates a parameter value against a ParamTypeDescriptor, which must be set through
 * setDescriptor before use. isValid accepts an empty value when empty values are allowed, and
 * accepts anything when disabled. Otherwise it defers to the descriptor check. getErrorMessage
 * turns the descriptor's ValidationError into a localized tooltip text.
 */
package com.velretec.om.validation;

import com.velretec.Messages;
import com.velretec.om.model.ParamTypeDescriptor;

public class ParamTypeValidator implements ValueValidator {
    private ParamTypeDescriptor descriptor;
    private boolean enabled = true;
    private String currentValue;
    private boolean emptyAllowed = false;

    @Override
	public boolean isValid(String value) {
        currentValue = value;
        if (emptyAllowed && value.isEmpty()) {
            return true;
        }

        if (enabled && !ParamTypeDescriptor.isValueCorrect(value, descriptor)) {
            return false;
        }

        return true;
	}

	@Override
	public String getHint() {
		return null;
	}

	/**
	 * Ignores the enabled and empty-allowed flags and always runs the descriptor validation. The
	 * invalid-value, out-of-range and text-length messages append the descriptor's restriction
	 * value after a space.
	 */
	@Override
    public String getErrorMessage(String value) {
        ValidationError error = ParamTypeDescriptor.validateValue(value, descriptor);
        switch (error) {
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

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
