/*
 * Calls showPreviewUnavailable on the skin whenever its native button, created only when the skin
 * has no model, is selected.
 */
package com.velretec.vb.skin;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CameraButtonClickListener extends SelectionAdapter {

  final CameraButtonSkin skin;

  CameraButtonClickListener(final CameraButtonSkin skin) {
    this.skin = skin;
  }

  @Override
  public void widgetSelected(final SelectionEvent e) {
    super.widgetSelected(e);
    skin.showPreviewUnavailable();
  }
}
