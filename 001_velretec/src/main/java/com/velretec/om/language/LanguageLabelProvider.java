/*
 * Supplies viewer labels: a Language shows its native display name, while any other element falls
 * back to LabelProvider's default text.
 */
package com.velretec.om.language;

import org.eclipse.jface.viewers.LabelProvider;

class LanguageLabelProvider extends LabelProvider {

	final LanguageDialog dialog;

	LanguageLabelProvider(LanguageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public String getText(Object element) {
		if (element instanceof Language)
			return ((Language) element).displayName;
		return super.getText(element);
	}

}
