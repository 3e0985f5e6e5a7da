/*
 * Before the create-app-skin action, the page is asked whether the repository has at least one
 * skin of each type. If any type is missing, an error dialog is shown and nothing is created.
 */
package com.velretec.vb.skin2;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomMessageDialog;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CreateAppSkinListener extends SelectionAdapter {

  final NewAppSkinPage owner;

  CreateAppSkinListener(final NewAppSkinPage owner) {
    this.owner = owner;
  }

  @Override
  public void widgetSelected(final SelectionEvent e) {
    if (!owner.hasAllSkinTypes()) {
      CustomMessageDialog.showMessageOnActiveShell(Messages.common_lblError,
              Messages.message_cantmanageappskin_lblMinimumOneSkin);
      return;
    }

    owner.createAppSkin();
  }
}
