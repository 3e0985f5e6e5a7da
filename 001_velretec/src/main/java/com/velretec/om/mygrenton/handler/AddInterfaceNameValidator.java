package com.velretec.om.mygrenton.handler;

import com.velretec.Messages;

import org.eclipse.jface.dialogs.IInputValidator;

class AddInterfaceNameValidator implements IInputValidator {

	final AddInterfaceHandler handler;

	AddInterfaceNameValidator(AddInterfaceHandler addInterfaceHandler) {
		this.handler = addInterfaceHandler;
	}

	/**
     * Validates the String. Returns null for no error, or an error message
	 * string
     */
    @Override
    public String isValid(final String newText) {

        // newText must not be null. An empty name is rejected first; whitespace-only text passes
        // unless it is already among the handler's existing names.
        int len = newText.length();

        // Determine if input is too short
        if (len == 0) {
            return Messages.action_interface_name_validation_too_short;
        }

        // Input must be a valid name that does not exist yet

		if (this.handler.getExistingInterfaceNames().contains(newText)) {
            return Messages.action_interface_name_validation_already_exist;
        }

        // Input must be OK
        return null;
    }
}
