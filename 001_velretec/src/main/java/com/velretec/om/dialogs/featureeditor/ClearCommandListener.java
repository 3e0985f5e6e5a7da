/*
 * Clears a row's command: empties its text field, hides the command panel so only the label and
 * add button remain, and flags the beacon tab dirty.
 */
package com.velretec.om.dialogs.featureeditor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ClearCommandListener extends SelectionAdapter {

  final BeaconEventRow row;

  ClearCommandListener(BeaconEventRow aThis) {
    this.row = aThis;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    row.commandField.setText("");
    row.hideCommands();
    row.owner.markDirty(true);
  }
}
