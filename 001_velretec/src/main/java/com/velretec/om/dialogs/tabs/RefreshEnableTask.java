/*
 * Runnable that refreshes every feature row and re-enables the refresh button, but only while the
 * tab's auto-refresh checkbox exists and is not disposed.
 */
package com.velretec.om.dialogs.tabs;

import com.velretec.om.dialogs.methodcall.FeatureRow;

class RefreshEnableTask implements Runnable {

  final PeripheryPropertiesTab dialog;

  RefreshEnableTask(PeripheryPropertiesTab dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    if (dialog.autoRefreshCheckbox != null && !dialog.autoRefreshCheckbox.isDisposed()) {
      for (FeatureRow feature : dialog.features) {
        feature.refresh();
      }
      dialog.refreshButton.setEnabled(true);
    }
  }
}
