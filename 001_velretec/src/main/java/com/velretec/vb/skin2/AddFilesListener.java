/*
 * Appends the files picked in a file dialog to the owner's path list, keeping the earlier entries,
 * then redraws the viewer and notifies the owner's change listener.
 */
package com.velretec.vb.skin2;

import com.velretec.om.utils.save.AppContext;

import javax.swing.event.ChangeEvent;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddFilesListener extends SelectionAdapter {

  final FileListComposite owner;

  AddFilesListener(final FileListComposite owner) {
    this.owner = owner;
  }

  @Override
  public void widgetSelected(final SelectionEvent e) {
    owner.files.addAll(owner.toPaths(AppContext.openFilesDialog(owner.getShell(), null)));
    owner.fileViewer.refresh();
    owner.changeListener.stateChanged(new ChangeEvent(""));
  }
}
