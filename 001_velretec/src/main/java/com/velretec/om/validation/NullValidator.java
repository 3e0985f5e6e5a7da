/*
 * Validator that rejects every value, gives no error message or proposition, never allows empty
 * input, holds no descriptor and ignores every setter.
 */
package com.velretec.om.validation;

import com.velretec.om.model.ParamTypeDescriptor;

public class NullValidator implements Validator {
	@Override
	public boolean isValid(String value) {
		return false;
	}

	@Override
	public String getErrorMessage(String value) {
		return null;
	}

	@Override
	public String getProposition() {
		return null;
	}

	@Override
	public boolean isEmptyAllowed() {
		return false;
	}

	@Override
	public void setDescriptor(ParamTypeDescriptor optimalDescriptor) {
	}

	@Override
	public void setValidationEnabled(boolean b) {
	}

	@Override
	public void setEmptyAllowed(boolean emptyAllowed) {
	}

	@Override
	public ParamTypeDescriptor getDescriptor() {
		return null;
	}

}
