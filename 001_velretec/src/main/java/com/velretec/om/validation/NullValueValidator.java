/*
 * Validator that rejects every value and has no hint, error message, or descriptor. Its setters do
 * nothing.
 */
package com.velretec.om.validation;

import com.velretec.om.model.ParamTypeDescriptor;

public class NullValueValidator implements ValueValidator {
	@Override
	public boolean isValid(String value) {		
		return false;
	}

	@Override
	public String getHint() {
		return null;
	}

	@Override
	public String getErrorMessage(String value) {
		return null;
	}

    @Override
    public boolean isEmptyAllowed() {
        return false;
    }

    @Override
    public void setDescriptor(ParamTypeDescriptor descriptor) {
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void setEmptyAllowed(boolean emptyAllowed) {

    }

    @Override
    public ParamTypeDescriptor getDescriptor() {
        return null;
    }
}
