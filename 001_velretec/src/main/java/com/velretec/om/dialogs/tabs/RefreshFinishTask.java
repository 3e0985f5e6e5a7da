/*
 * Runnable that runs only while the tab's checkbox exists. With auto-refresh ticked, it asks
 * whether to turn auto-refresh off and resets the spinner angle on yes. Otherwise it reports an
 * error only when refreshFailed is set. It then clears both flags and re-enables the refresh
 * button.
 */
package com.velretec.om.dialogs.tabs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;

import org.eclipse.swt.widgets.Shell;

class RefreshFinishTask implements Runnable {

  final PeripheryPropertiesTab dialog;

  RefreshFinishTask(PeripheryPropertiesTab dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    if (dialog.autoRefreshCheckbox != null && !dialog.autoRefreshCheckbox.isDisposed()) {
      // While refreshing is true, RefreshAnimationTask stops advancing and redrawing the spinner,
      // so it holds still while the dialog is open.
      dialog.refreshing = true;
      Shell context = dialog.getContext().getShell();
      if (dialog.autoRefreshCheckbox.getSelection()) {
        if (MessageBox2.askYesNo(context, Messages.message_errorrefresh_lblTitle, Messages.message_turnoffautorefresh_lblMessage)) {
          dialog.autoRefreshCheckbox.setSelection(false);
          dialog.currentAngle = 0;
        }
      } else {
        if (dialog.refreshFailed) {
          MessageBox2.showNotification(context, Messages.message_errorrefresh_lblTitle, Messages.message_errorrefresh_lblMessage);
        }
      }
      dialog.refreshing = false;
      dialog.refreshFailed = false;
      dialog.refreshButton.setEnabled(true);
    }
  }
}
