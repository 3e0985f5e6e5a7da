/*
 * Checks the IP text with IpAddressUtils and remembers the result, so getErrorMessage gives empty
 * text after a valid check and the invalid-format message after a failed one.
 */
package com.velretec.om.dialogs.properties;

import com.velretec.Messages;
import com.velretec.om.utils.IpAddressUtils;
import com.velretec.om.validation.ParamTypeValidator;

class IpAddressValidator extends ParamTypeValidator {
	private boolean valid;
	final CluPropertyPage owner;
	
	IpAddressValidator(CluPropertyPage owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean isValid(String text) {
		valid = IpAddressUtils.isValidIpFormat(text);
		return valid;
	}

	@Override
	public String getHint() {
		return null;
	}

	@Override
	public String getErrorMessage(String text) {
		// Depends on isValid having run on the same text first; before any check valid is false,
		// so the error message is returned.
		return valid ? "" //$NON-NLS-1$
				: Messages.common_lblInvalidIPFormat;
	}
}
