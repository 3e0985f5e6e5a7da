/*
 * When the assign button is selected, shows the row's command panel, lets the owning tab's command
 * editor replace the row's command, then flags the editor dirty.
 */
package com.velretec.om.dialogs.featureeditor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AssignCommandListener extends SelectionAdapter {

  final BeaconEventRow row;

  AssignCommandListener(BeaconEventRow row) {
    this.row = row;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    row.showCommands();
    row.owner.editCommand(row);
    row.owner.markDirty(true);
  }
}
