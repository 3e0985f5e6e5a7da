/*
 * Accepts a command value only when it is non-empty and OMLCommand reports it as logically valid.
 * Descriptor, enabling and empty-allowed settings are ignored. No descriptor or per-value error
 * message is returned, and the hint is always the fixed incorrect-command message.
 */
package com.velretec.om.dialogs.methodcall;

import com.velretec.Messages;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.validation.ValueValidator;

class CommandValidator implements ValueValidator {
	final CommandRow command;

	CommandValidator(CommandRow command){
		this.command = command;
	}

	@Override
	public void setDescriptor(ParamTypeDescriptor descriptor) {
	}

	@Override
	public void setEnabled(boolean enable) {
	}

	@Override
	public boolean isEmptyAllowed() {
		return false;
	}

	@Override
	public void setEmptyAllowed(boolean isEmptyAllowed) {
	}

	@Override
	public ParamTypeDescriptor getDescriptor() {
		return null;
	}

	@Override
	public boolean isValid(String value) {
		// Empty input is rejected before any parsing.
		if (value.isEmpty()){
			return false;
		}
		return new OMLCommand(value).isLogicalValid();
	}

	@Override
	public String getHint() {
		return Messages.common_lblIncorrectCommand;
	}

	@Override
	public String getErrorMessage(String value) {
		return null;
	}
	
}
