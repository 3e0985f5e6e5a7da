/*
 * Opens the skin's url through openUrl when its native button, made only for skins without a
 * model, is selected.
 */
package com.velretec.vb.skin;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class LinkClickListener extends SelectionAdapter {

  final LinkSkin skin;

  LinkClickListener(final LinkSkin skin) {
    this.skin = skin;
  }

  @Override
  public void widgetSelected(final SelectionEvent e) {
    super.widgetSelected(e);
    skin.openUrl();
  }
}
