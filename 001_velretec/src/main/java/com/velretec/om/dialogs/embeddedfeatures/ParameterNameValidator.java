/*
 * Checks a proposed name for a new user feature before it is accepted. It shows an error dialog
 * and rejects the name at the first failed check.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import com.velretec.Messages;
import com.velretec.om.dialogs.InputValidator;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.featureeditor.ParamRow;
import com.velretec.om.model.Script;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;

class ParameterNameValidator implements InputValidator {

	final UserFeaturesTab owner;

	ParameterNameValidator(UserFeaturesTab owner) {
		this.owner = owner;
	}

	/**
	 * The checks run in order: leading digit, underscores only, then the full identifier pattern,
	 * which must match the whole string. Next come clashes with the CLU's defined and embedded
	 * features, with parameters of its scripts, with rows added in this dialog but not yet
	 * applied, and finally with tree objects of the listed types. For example "1abc" fails the
	 * first check, "__" the second, and "a-b" or the empty string the third.
	 */
	@Override
	public boolean isValid(String input) {
		if (input.matches("^[0-9].*")) { //$NON-NLS-1$
			CustomMessageDialog.showError(null, Messages.common_lblParameter, Messages.common_lblNameCantStartsWithNumber);
			return false;
		}
		if (input.matches("^[_]+$")) { //$NON-NLS-1$
			CustomMessageDialog.showError(null, Messages.common_lblParameter, Messages.common_lblOnlyUnderscoreCharInName);
			return false;
		}
		if (!input.matches("^[A-Za-z_][A-Za-z0-9_]*"))//$NON-NLS-1$
		{
			CustomMessageDialog.showError(null, Messages.common_lblParameter, Messages.common_lblDisallowedCharInName);
			return false;
		}
		Object nameObject = owner.clu.getDefinedFeatureByName(input);
		if (nameObject != null) {
			CustomMessageDialog.showError(null, Messages.common_lblParameter, Messages.message_errorexistingparametername_lblMessage);
			return false;
		}

		nameObject = owner.clu.getEmbeddedFeatureByName(input);
		if (nameObject != null) {
			CustomMessageDialog.showError(null, Messages.common_lblParameter, Messages.message_errorexistingembeddedparametername_lblMessage);
			return false;
		}

		for (Script script : owner.clu.getScripts(true)) {
			for (ScriptParameter parameter : script.getParameters()) {
				if (parameter.getName().equals(input)) {
					CustomMessageDialog.showError(null, Messages.common_lblParameter, Messages.message_errorexistingparametername_lblMessage);
					return false;
				}
			}
		}

		// Rows added in this dialog exist only in featureRows until apply, so the CLU lookups
		// above would not see them.
		for (ParamRow row : owner.featureRows) {
			if (input.equals(row.getFeature().getName())) {
				CustomMessageDialog.showError(null, Messages.common_lblParameter, Messages.message_errorexistingembeddedparametername_lblMessage);
				return false;
			}
		}

		if (TreeModel.getInstance().getObjectByName(input, ObjectType.CLU, ObjectType.SCRIPT, ObjectType.INPUT, ObjectType.OUTPUT, ObjectType.PROGRAMMABLE_PERIPHERY,
				ObjectType.HARDWARE_PERIPHERY, ObjectType.CONTAINER) != null) {
			CustomMessageDialog.showError(null, Messages.common_lblParameter, Messages.common_lblErrorExistingNameObject);
			return false;
		}

		return true;
	}
}
