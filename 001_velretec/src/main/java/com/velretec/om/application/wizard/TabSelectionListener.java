/*
 * On a tab switch, restores that tab's remembered selection as the page's active one, shows its
 * details and updates whether the page is complete; index 0 is the local tab.
 */
package com.velretec.om.application.wizard;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class TabSelectionListener implements SelectionListener {
  @Override
  public void widgetSelected(SelectionEvent e) {
    if (page.tabFolder.getSelectionIndex() == 0) page.selectedApp = page.localSelection;
    else page.selectedApp = page.serverSelection;
    page.showApplicationDetails(page.selectedApp, true);
    page.setPageComplete(page.selectedApp != null);
  }

  public void widgetDefaultSelected(SelectionEvent e) {}

  final InstallApplicationPage page;

  TabSelectionListener(InstallApplicationPage page) {
    this.page = page;
  }
}
