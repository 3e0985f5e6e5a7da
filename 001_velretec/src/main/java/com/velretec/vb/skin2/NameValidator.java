/*
 * Checks a proposed skin name for emptiness, a leading digit, underscores only, allowed characters
 * and availability. When any check fails it shows one error dialog and returns false. Every check
 * runs, and a later failure overwrites an earlier message.
 */
package com.velretec.vb.skin2;

import com.velretec.Messages;
import com.velretec.om.dialogs.InputValidator;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.vb.repository.SkinManager;

class NameValidator implements InputValidator {

  final NewAppSkinPage owner;

  NameValidator(final NewAppSkinPage owner) {
    this.owner = owner;
  }

  @Override
  public boolean isValid(final String name) {

    String errorMsg = null;

    if (name.isEmpty()) {
      errorMsg = Messages.common_lblNameNotEntered;
    }
    if (name.matches("^[0-9].*")) {
      errorMsg = Messages.common_lblNameCantStartsWithNumber;
    }
    if (name.matches("^[_]+$")) {
      errorMsg = Messages.common_lblOnlyUnderscoreCharInName;
    }
    // This also fails for empty or digit-leading names, so it overwrites their messages. For
    // example, "1a" ends with the disallowed-character message unless the name is also
    // unavailable.
    if (!name.matches("^[A-Za-z_][A-Za-z0-9_]*")) {
      errorMsg = Messages.common_lblDisallowedCharInName;
    }
    if (!SkinManager.isNameAvailable(name)) {
      errorMsg = Messages.common_lblErrorExistingNameObject;
    }

    if (errorMsg != null) {
      CustomMessageDialog.showMessageOnActiveShell(Messages.common_lblWrongName, errorMsg);
      return false;
    } else {
      return true;
    }

  }

}
