package com.velretec.om.mobile.gui;

import com.velretec.Messages;

import org.eclipse.jface.dialogs.IInputValidator;

/**
 * Name check of the add-interface dialog: null accepts the text, anything else is shown as the
 * error. The names already in the project are read at each check, matched exactly.
 */
class InterfaceNameValidator implements IInputValidator {
	final AddMyVelretecInterfaceAction owner;

	InterfaceNameValidator(AddMyVelretecInterfaceAction owner) {
		this.owner = owner;
	}

	@Override
	public String isValid(String newText) {
		if (newText.length() == 0) {
			return Messages.action_interface_name_validation_too_short;
		}
		if (owner.collectInterfaceNames().contains(newText)) {
			return Messages.action_interface_name_validation_already_exist;
		}
		return null;
	}
}
