/*
 * Checks a proposed skin name against format rules and SkinManager's availability check. When any
 * rule fails it shows an error box and returns false.
 */
package com.velretec.vb.skin2;

import com.velretec.Messages;
import com.velretec.om.dialogs.NameValidator;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.vb.repository.SkinManager;

public class SkinNameValidator implements NameValidator {
	final Object page;

	public SkinNameValidator(Object page) {
		this.page=page;
	}

	@Override
	public boolean validate(String name) {
		// Each failing check overwrites text, so the last failing one picks the message. For "1a-"
		// the digit rule is replaced by the disallowed-character rule, unless the name is also
		// taken.
		String text = null;
		if (name.isEmpty()) {
			text = Messages.common_lblNameNotEntered;
		}

		if (name.matches("^[0-9].*")) {
			text = Messages.common_lblNameCantStartsWithNumber;
		}

		if (name.matches("^[_]+$")) {
			text = Messages.common_lblOnlyUnderscoreCharInName;
		}

		if (!name.matches("^[A-Za-z_][A-Za-z0-9_]*")) {
			text = Messages.common_lblDisallowedCharInName;
		}
		
		if (!SkinManager.isNameAvailable(name)) {
			text = Messages.common_lblErrorExistingNameObject;
		}

		// Wyświetl wiadomość
		if (text != null) {
			MessageBox2.showErrorMessage(Messages.common_lblWrongName, text);
			return false;
		}

		return true;
	}
}
