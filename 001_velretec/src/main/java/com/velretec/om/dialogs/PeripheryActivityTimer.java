package com.velretec.om.dialogs;

import org.eclipse.swt.widgets.Display;

/**
 * Timer that periodically tracks the activity state of the periphery's CLU, and colours the
 * dialog's title again when it changes, until its dialog is closed
 * 
 */
class PeripheryActivityTimer implements Runnable {

  /**
   * Last seen CLU state; it is updated, and the title coloured again, only when the state changes.
   */
  private boolean wasActive;

  final PeripheryPropertiesDialog owner;

  PeripheryActivityTimer(PeripheryPropertiesDialog owner) {

    this.owner = owner;

    wasActive = owner.periphery.getClu().isActive();
  }

  @Override
  public void run() {

    // Reschedules itself every 500 ms on the UI thread; a closed dialog has no shell, and returning
    // without rescheduling ends the timer.
    if (owner.getShell() == null || owner.getShell().isDisposed()) {
      return;
    }
    if (wasActive != owner.periphery.getClu().isActive()) {
      wasActive = owner.periphery.getClu().isActive();
      owner.refreshTitleColor();
    }
    // Repeat
    Display.getCurrent().timerExec(500, this);
  }

}
