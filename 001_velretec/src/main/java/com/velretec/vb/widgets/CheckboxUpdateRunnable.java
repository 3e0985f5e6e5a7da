/*
 * Runs on the UI thread to copy a captured checked value onto the native button, if one exists and
 * is not disposed, then repaints the owner.
 */
package com.velretec.vb.widgets;

class CheckboxUpdateRunnable implements Runnable {

  final CheckboxElement owner;
  private final boolean checked;

  CheckboxUpdateRunnable(CheckboxElement owner, boolean checked) {
    this.owner = owner;
    this.checked = checked;
  }

  @Override
  public void run() {
    if (owner.button != null && !owner.button.isDisposed()) {
      owner.button.setSelection(checked);
    }
    owner.redrawControl();
  }

}
