/*
 * Passes a click on the events tab's edition button to that tab's restoreScheme method.
 */
package com.velretec.om.dialogs.tabs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EditionLinkListener extends SelectionAdapter {

  final ObjectEventsTab tab;

  EditionLinkListener(ObjectEventsTab tab) {
    this.tab = tab;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    tab.restoreScheme();
  }
}
