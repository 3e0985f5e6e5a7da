/*
 * A Validator that accepts only text IpAddressUtils treats as IP format and never allows an empty
 * value; since empty is disallowed, BorderPainter marks an empty invalid field red. Descriptor and
 * enable settings are ignored.
 */
package com.velretec.om.utils.widgets;

import com.velretec.om.utils.IpAddressUtils;
import com.velretec.Messages;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.validation.Validator;

class EmptyIpValidator implements Validator {
	@Override
	public boolean isValid(String value) {
		return IpAddressUtils.isValidIpFormat(value);
	}

	@Override
	public String getProposition() {
		// No suggested value is offered.
		return null;
	}

	@Override
	public String getErrorMessage(String value) {
		return Messages.common_lblInvalidIPFormat;
	}

	@Override
	public void setDescriptor(ParamTypeDescriptor value) {
	}

	@Override
	public void setValidationEnabled(boolean validationEnabled) {
	}

	@Override
	public ParamTypeDescriptor getDescriptor() {
		return null;
	}

	@Override
	public void setEmptyAllowed(boolean emptyAllowed) {
	}

	@Override
	public boolean isEmptyAllowed() {
		return false;
	}
}
