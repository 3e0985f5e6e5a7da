/*
 * Validates names typed into the new-interface input dialog. An empty name, or one already used by
 * an existing interface, yields an error message; anything else yields null, which JFace treats as
 * valid.
 */
package com.velretec.om.commands.interfaces;

import com.velretec.Messages;

import org.eclipse.jface.dialogs.IInputValidator;

class InterfaceNameValidator implements IInputValidator {
    final NewInterfaceCommand owner;

    InterfaceNameValidator(NewInterfaceCommand owner) {
        this.owner = owner;
    }

    @Override
    public String isValid(String newText) {
        if (newText.length() == 0) {
            return Messages.action_interface_name_validation_too_short;
        }
        if (owner.getExistingNames().contains(newText)) {
            return Messages.action_interface_name_validation_already_exist;
        }
        return null;
    }
}
