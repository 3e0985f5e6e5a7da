/*
 * Enables the dialog's button with id 0 (the JFace OK id) only while the text is non-empty, at
 * most 16 characters long and all printable ASCII. For example, "pass word" qualifies, but any
 * 17-character text does not.
 */
package com.velretec.om.dialogs;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Listener to password text. Text is validated and OK button is updated.
 */
class PasswordTextListener implements ModifyListener {
    final PasswordDialog dialog;

    PasswordTextListener(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        String passText = dialog.passwordText.getText();
        boolean isEnabled = !passText.isEmpty() && passText.length() < 17 && StringUtils.isAsciiPrintable(passText);
        dialog.getButton(0).setEnabled(isEnabled);
    }
}
