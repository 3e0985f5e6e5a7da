/*
 * Replaces the owner's whole path list with the files picked in a dialog, then refreshes the
 * viewer and notifies the change listener.
 */
package com.velretec.vb.skin2;

import com.velretec.om.utils.save.AppContext;

import java.io.File;
import java.util.List;

import javax.swing.event.ChangeEvent;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SetFilesListener extends SelectionAdapter {

  final FileListComposite owner;

  SetFilesListener(final FileListComposite owner) {
    this.owner = owner;
  }

  @Override
  public void widgetSelected(final SelectionEvent e) {
    final List<File> files = AppContext.openFilesDialog(owner.getShell(), null);
    // An empty pick leaves the current list as it was rather than clearing it.
    if (files.isEmpty()) {
      return;
    }

    owner.files.clear();
    owner.files.addAll(owner.toPaths(files));
    owner.fileViewer.refresh();
    owner.changeListener.stateChanged(new ChangeEvent(""));
  }
}
