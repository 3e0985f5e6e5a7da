/*
 * Checks a proposed skin name against a fixed series of naming rules and, if any rule fails, shows
 * an error box and rejects the name.
 */
package com.velretec.vb.buttonskin;

import com.velretec.om.dialogs.NameValidator;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.vb.util.ObjectNames;

class SkinNameValidator implements NameValidator {
	final TextSkinFontPage owner;
	
	SkinNameValidator(TextSkinFontPage owner) {
		this.owner = owner;
	}
	@Override
	public boolean validate(String newName) {
		// Each failing check below overwrites errorMessage, so when several rules fail only the
		// message of the last one in this order is shown; for example "9abc" first gets the
		// starts-with-number message, which the character pattern then replaces unless the
		// existing-name check replaces it in turn.
		String errorMessage = null;

		if (newName.isEmpty()) {
			errorMessage = com.velretec.Messages.common_lblNameNotEntered;
		}

		if (newName.matches("^[0-9].*")) {
			errorMessage = com.velretec.Messages.common_lblNameCantStartsWithNumber;
		}

		// znak _ nie moze byc jedyny znak
		if (newName.matches("^[_]+$")) {
			errorMessage = com.velretec.Messages.common_lblOnlyUnderscoreCharInName;
		}

		// walidacja nazwy pod katem nielegalnych znakow
		if (!newName.matches("^[A-Za-z_][A-Za-z0-9_]*")) {
			
			errorMessage = com.velretec.Messages.common_lblDisallowedCharInName;
		}

		// wyszukanie istniejacej juz nazwy zmiennej
		if (!ObjectNames.isNameAvailable(newName)) {
			errorMessage = com.velretec.Messages.common_lblErrorExistingNameObject;

		}
		
		if (errorMessage != null) {
			MessageBox2.showErrorMessage(com.velretec.Messages.common_lblWrongName,
					errorMessage);
			return false;
		}

		return true;

	}		

}
