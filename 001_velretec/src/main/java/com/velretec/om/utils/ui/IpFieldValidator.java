/*
 * Validator for IP address text: a value is valid only when IpAddressUtils accepts its format,
 * empty input is reported as not allowed, hint and descriptor are null, the setters ignore their
 * arguments, and getErrorMessage gives the same invalid-format message for any value.
 */
package com.velretec.om.utils.ui;

import com.velretec.Messages;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.utils.IpAddressUtils;
import com.velretec.om.validation.ValueValidator;

class IpFieldValidator implements ValueValidator {

	@Override
	public boolean isValid(String value) {
		return IpAddressUtils.isValidIpFormat(value);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// NO OP
	}

	@Override
	public String getHint() {
		return null;
	}

	@Override
	public ParamTypeDescriptor getDescriptor() {
		return null;
	}

	@Override
	public void setDescriptor(ParamTypeDescriptor descriptor) {
		// NO OP
	}

	@Override
	public boolean isEmptyAllowed() {
		return false;
	}

	@Override
	public void setEmptyAllowed(boolean emptyAllowed) {
		// NO OP
	}

	@Override
	public String getErrorMessage(String value) {
		return Messages.common_lblInvalidIPFormat;
	}
	
}
