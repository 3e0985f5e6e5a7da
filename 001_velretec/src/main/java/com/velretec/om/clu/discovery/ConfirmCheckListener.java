/*
 * Copies the checkbox state into the dialog's checkboxSelected on each selection, so buildResult
 * sees the final choice after the dialog closes.
 */
package com.velretec.om.clu.discovery;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class ConfirmCheckListener extends SelectionAdapter {
  final AssignmentConfirmDialog dialog;
  private final Button checkbox;

  ConfirmCheckListener(AssignmentConfirmDialog assignmentConfirmDialog, Button checkbox) {
    this.dialog = assignmentConfirmDialog;
    this.checkbox = checkbox;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    dialog.checkboxSelected = checkbox.getSelection();
  }
}
