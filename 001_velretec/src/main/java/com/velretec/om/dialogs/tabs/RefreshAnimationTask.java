package com.velretec.om.dialogs.tabs;

import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;

class RefreshAnimationTask implements Runnable {

  final PeripheryPropertiesTab dialog;

  private final Canvas canvas;

  RefreshAnimationTask(PeripheryPropertiesTab dialog, Canvas canvas) {
    this.dialog = dialog;
    this.canvas = canvas;
  }

  @Override
  public void run() {
    // The spinner is disposed with its dialog: returning without rescheduling ends the loop.
    if (canvas.isDisposed()) {
      return;
    }
    // The spinner stays still while RefreshFinishTask sets refreshing and its dialog is open.
    if (dialog.animating && !dialog.refreshing) {
      if (!canvas.isDisposed() && dialog.autoRefreshCheckbox.getSelection()) {
        dialog.currentAngle++;
      }
      if (!canvas.isDisposed()) {
        canvas.redraw();
      }
      // Wraps the angle to 0 once it passes 50, one full turn.
      if (dialog.currentAngle > 50) {
        dialog.currentAngle = 0;
      }
    }
    // Reschedules itself every 100 ms whatever the state, until the spinner is disposed.
    Display.getCurrent().timerExec(100, this);
  }
}
