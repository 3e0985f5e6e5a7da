/*
 * Checks a proposed feature name for a CLU against a series of rules in a fixed order. The first
 * rule that fails sets the message that getErrorMessage returns, and validate returns false.
 */
package com.velretec.om.commands.rename;

import com.velretec.Messages;
import com.velretec.om.model.CLU;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.validation.ReservedWords;

public class FeatureNameValidator implements NameValidator {

	private String errorMessage = "";

	@Override
	public boolean validate(CLU clu, String proposedName) {
		// Name clashes are checked before reserved words, so a name that is both taken and
		// reserved reports the exists message. The tree model lookup covers every object, not only
		// this CLU.
		if (clu.getEmbeddedFeatureByName(proposedName) != null || clu.getDefinedFeatureByName(proposedName) != null || TreeModel.getInstance().getObjectByName(proposedName) != null) {
			errorMessage = Messages.message_scriptorfeatureexist_lblMessage;
			return false;
		}
		if (ReservedWords.isRestrictedName(proposedName)) {
			errorMessage = Messages.common_lblErrorExistingNameObject;
			return false;
		}
		// The class is fully qualified here because NameValidator alone means the interface in
		// this package.
		if (com.velretec.om.validation.NameValidator.startsWithDigit(proposedName)) {
			errorMessage = Messages.common_lblNameCantStartsWithNumber;
			return false;
		}
		if (com.velretec.om.validation.NameValidator.isUnderscoreOnly(proposedName)) {
			errorMessage = Messages.common_lblOnlyUnderscoreCharInName;
			return false;
		}
		if (com.velretec.om.validation.NameValidator.hasDisallowedChar(proposedName)) {
			errorMessage = Messages.common_lblDisallowedCharInName;
			return false;
		}
		return true;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
}
