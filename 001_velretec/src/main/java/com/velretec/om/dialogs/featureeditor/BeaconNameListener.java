/*
 * Keeps the caption of the folder's currently selected tab equal to the beacon name field, copying
 * the field's text on every modification; it relies on the edited tab being the selected one.
 */
package com.velretec.om.dialogs.featureeditor;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class BeaconNameListener implements ModifyListener {

  final BeaconTab beaconTab;
  private final CTabFolder  folder;

  BeaconNameListener(BeaconTab beaconTab, CTabFolder folder) {
    this.beaconTab = beaconTab;
    this.folder = folder;
  }

  @Override
  public void modifyText(ModifyEvent e) {
    folder.getItem(folder.getSelectionIndex()).setText(beaconTab.nameField.getText());
  }
  
}
