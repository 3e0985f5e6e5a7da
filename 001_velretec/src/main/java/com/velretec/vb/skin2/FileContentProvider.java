/*
 * Supplies the file viewer's rows by turning its input, which must be a List such as the owner's
 * path list, into an array. It keeps no state, so dispose and inputChanged do nothing.
 */
package com.velretec.vb.skin2;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

class FileContentProvider implements IStructuredContentProvider {

  final FileListComposite owner;

  FileContentProvider(final FileListComposite owner) {
    this.owner = owner;
  }

  @Override
  public Object[] getElements(final Object inputElement) {
    return ((List<?>) inputElement).toArray();
  }

  @Override
  public void dispose() {}

  @Override
  public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {}
}
