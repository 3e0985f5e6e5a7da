/*
 * When the add button is selected, shows the row's command panel, opens the owning tab's command
 * editor for that row, then flags the editor dirty.
 */
package com.velretec.om.dialogs.featureeditor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddCommandListener extends SelectionAdapter {

  final BeaconEventRow row;

  AddCommandListener(BeaconEventRow aThis) {
    this.row = aThis;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    row.showCommands();
    row.owner.editCommand(row);
    row.owner.markDirty(true);
  }
}
