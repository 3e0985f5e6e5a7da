/*
 * Validator for the diagram name field that accepts every text, offers no proposition and returns
 * a fixed incorrect-name message when asked.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.Messages;
import com.velretec.om.validation.DescriptorValidator;

class NameValidator extends DescriptorValidator {
	
	final DiagramSettingsPanel owner;
	
	NameValidator(DiagramSettingsPanel owner){
		this.owner = owner;
	}

	@Override
	public boolean isValid(String txt) {
		return true;
	}

	@Override
	public String getProposition() {
		return null;
	}

	@Override
	public String getErrorMessage(String text) {
		return Messages.message_common_lblIncorrectName;
	}
}
