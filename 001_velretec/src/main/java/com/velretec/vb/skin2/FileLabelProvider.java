/*
 * Labels each file viewer row with the element's toString, which for the path strings is the path
 * itself, and shows no icon.
 */
package com.velretec.vb.skin2;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

class FileLabelProvider extends LabelProvider {

  final FileListComposite owner;

  FileLabelProvider(final FileListComposite owner) {
    this.owner = owner;
  }

  @Override
  public Image getImage(final Object element) {
    return null;
  }

  @Override
  public String getText(final Object element) {
    return element.toString();
  }
}
