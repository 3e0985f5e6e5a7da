/*
 * Keeps the owner's delete button enabled only while the file viewer has a selection, so deleting
 * is offered only when there are selected paths to remove.
 */
package com.velretec.vb.skin2;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class DeleteButtonEnabler implements ISelectionChangedListener {

  final FileListComposite owner;

  DeleteButtonEnabler(final FileListComposite owner) {
    this.owner = owner;
  }

  @Override
  public void selectionChanged(final SelectionChangedEvent event) {
    if (event.getSelection().isEmpty()) {
      owner.deleteButton.setEnabled(false);
    } else {
      owner.deleteButton.setEnabled(true);
    }
  }
}
