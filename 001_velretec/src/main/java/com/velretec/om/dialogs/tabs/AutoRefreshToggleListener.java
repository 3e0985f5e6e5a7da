/*
 * Starts or stops the tab's auto-refresh to match its auto-refresh checkbox each time that
 * checkbox is selected.
 */
package com.velretec.om.dialogs.tabs;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class AutoRefreshToggleListener implements SelectionListener {

  final PeripheryPropertiesTab dialog;

  AutoRefreshToggleListener(PeripheryPropertiesTab dialog) {
    this.dialog = dialog;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    if (dialog.autoRefreshCheckbox.getSelection()) {
      // A non-null timer means auto-refresh is already running, so a second start is skipped.
      if (dialog.autoRefreshTimer == null) {
        dialog.startAutoRefresh();
      }
    } else {
      dialog.stopAutoRefresh();
    }
  }

  @Override
  public void widgetDefaultSelected(SelectionEvent e) {
  }
}
