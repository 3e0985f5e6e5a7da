/*
 * A page-name validator that accepts any text, has no default message, and returns the fixed
 * incorrect-name message when asked for an error.
 */
package com.velretec.om.dialogs.methodcall;

import com.velretec.Messages;
import com.velretec.om.validation.ParamTypeValidator;

class NameValidator extends ParamTypeValidator {
	final PageProperties owner;
	
	NameValidator(PageProperties owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean isValid(String text) {
		return true;
	}

	@Override
	public String getDefaultMessage() {
		return null;
	}

	@Override
	public String getErrorMessage(String text) {
		return Messages.message_common_lblIncorrectName;
	}
}
