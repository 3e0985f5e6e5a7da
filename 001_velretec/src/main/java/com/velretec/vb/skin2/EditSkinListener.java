/*
 * Opens the skin creator for the skin shown in the owning item row, through the parent list, which
 * reloads its skins afterwards.
 */
package com.velretec.vb.skin2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EditSkinListener extends SelectionAdapter {

  final SkinItemComposite owner;

  EditSkinListener(final SkinItemComposite owner) {
    this.owner = owner;
  }

  @Override
  public void widgetSelected(final SelectionEvent e) {
    owner.parentList.openSkinWindow(owner.skin);
  }
}
