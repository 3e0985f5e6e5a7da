/*
 * Validates a proposed script parameter name, showing an error dialog and returning false at the
 * first failed rule. The checks run in a fixed order, so each name gets the most specific message
 * available: a leading digit, underscores only, other disallowed characters, a name already in the
 * table, then a clash with a feature of the owning CLU.
 */
package com.velretec.om.editors;

import com.velretec.Messages;
import com.velretec.om.dialogs.InputValidator;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.CLU;

class ParameterNameValidator
	implements InputValidator
{

	final ParameterTable owner;

	ParameterNameValidator(ParameterTable owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean isValid(String parameterName)
	{
		// Checks is valid input
		// - no digit at start
		if (parameterName.matches("^[0-9].*"))
		{
			CustomMessageDialog.showError(null, Messages.common_lblParameter, Messages.common_lblNameCantStartsWithNumber);
			return false;
		}
		// - only '_' characters
		if (parameterName.matches("^[_]+$"))
		{
			CustomMessageDialog.showError(null, Messages.common_lblParameter, Messages.common_lblOnlyUnderscoreCharInName);
			return false;
		}
		// - disallowed characters
		if (!parameterName.matches("^[A-Za-z_][A-Za-z0-9_]*"))
		{
			CustomMessageDialog.showError(null, Messages.common_lblParameter, Messages.common_lblDisallowedCharInName);
			return false;
		}
		// - no duplicate names
		for (String name : owner.getParameterNames())
		{
			if (parameterName.equals(name))
			{
				CustomMessageDialog.showError(null, Messages.common_lblParameter, Messages.message_errorexistingparametername_lblMessage);
				return false;
			}
		}
		// - no the same name as an embedded or defined feature of the CLU
		CLU clu = (CLU) owner.treeObject.getParent().getParent().getSpecificObject();
		if (clu.getEmbeddedFeatureByName(parameterName) != null || clu.getDefinedFeatureByName(parameterName) != null)
		{
			CustomMessageDialog.showError(null, Messages.common_lblParameter, Messages.message_errorscriptparameters_lblThisNameExists);
			return false;
		}
		return true;
	}
}
