/*
 * On every edit of the name field, marks the wizard page complete only while the trimmed text is
 * non-empty.
 */
package com.velretec.om.eventparam;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class NameModifyListener implements ModifyListener {

	final ParamNameWizardPage page;

	NameModifyListener(ParamNameWizardPage wizardPage) {

		page = wizardPage;
	}

	public void modifyText(ModifyEvent e) {

		page.setPageComplete(page.isNameFilled());

	}
}
