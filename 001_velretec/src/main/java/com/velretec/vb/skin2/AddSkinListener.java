/*
 * Pressing the add button opens the skin creator for the owner list's template skin, through the
 * list's openSkinWindow.
 */
package com.velretec.vb.skin2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddSkinListener extends SelectionAdapter {

  final SkinListComposite owner;

  AddSkinListener(final SkinListComposite owner) {
    this.owner = owner;
  }

  @Override
  public void widgetSelected(final SelectionEvent e) {
    owner.openSkinWindow(owner.skin);
  }
}
