/*
 * Recomputes the OK button's enabled state on every edit of the dialog's password field.
 */
package com.velretec.om.dialogs;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Enables the OK button only for a non-empty printable ASCII password shorter than 17 characters.
 */
class PasswordModifyListener implements ModifyListener {

	final InterfacePasswordDialog dialog;

	PasswordModifyListener(InterfacePasswordDialog parent) {
		this.dialog = parent;
	}

	@Override
	public void modifyText(ModifyEvent e) {
		String password = dialog.passwordText.getText();
		// A 16-character password passes while 17 characters fail, and any character outside
		// printable ASCII, such as a tab or é, also fails.
		boolean enabled = !password.isEmpty() && password.length() < 17 && StringUtils.isAsciiPrintable(password);
		dialog.getButton(IDialogConstants.OK_ID).setEnabled(enabled);
	}
}
