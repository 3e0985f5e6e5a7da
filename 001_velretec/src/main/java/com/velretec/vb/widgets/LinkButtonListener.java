/*
 * Opens the owner's link when its native flat button is selected; followLink does nothing while
 * the target is empty.
 */
package com.velretec.vb.widgets;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class LinkButtonListener extends SelectionAdapter {

  final ImageLinkElement owner;

  LinkButtonListener(ImageLinkElement owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    super.widgetSelected(e);
    owner.followLink();
  }

}
