/*
 * Starts an automatic or a manual refresh, depending on the auto-refresh checkbox, then disables
 * the refresh button.
 */
package com.velretec.om.dialogs.tabs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RefreshSelectionListener extends SelectionAdapter {

  final PeripheryPropertiesTab dialog;

  RefreshSelectionListener(PeripheryPropertiesTab dialog) {
    this.dialog = dialog;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    super.widgetSelected(e);
    if (dialog.autoRefreshCheckbox.getSelection()) {
      dialog.refreshAutomatically(true);
    } else {
      dialog.refreshManually(true);
    }
    // RefreshEnableTask and RefreshFinishTask are the tasks that turn the button back on.
    dialog.refreshButton.setEnabled(false);
  }
}
