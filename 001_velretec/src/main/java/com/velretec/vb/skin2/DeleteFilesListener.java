/*
 * Removes every path selected in the owner's file viewer from the shared list, then redraws the
 * viewer and notifies the change listener.
 */
package com.velretec.vb.skin2;

import javax.swing.event.ChangeEvent;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DeleteFilesListener extends SelectionAdapter {

  final FileListComposite owner;

  DeleteFilesListener(final FileListComposite owner) {
    this.owner = owner;
  }

  @Override
  public void widgetSelected(final SelectionEvent e) {
    for (final Object file : ((StructuredSelection) owner.fileViewer.getSelection()).toList()) {
      owner.files.remove(file);
    }
    // The refresh comes after the loop, so the viewer redraws once for all removals.
    owner.fileViewer.refresh();
    owner.changeListener.stateChanged(new ChangeEvent(""));
  }
}
