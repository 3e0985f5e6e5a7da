/*
 * On any selection, copies the x and y spinners and the alignment combo into the shared text
 * properties, then notifies the change listener.
 */
package com.velretec.vb.skin2;

import com.velretec.vb.properties.model.TextAlign;

import javax.swing.event.ChangeEvent;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener dla parametrow kroju i pozycji tekstu.
 * 
 */
class TextParameterListener extends SelectionAdapter {
  final TextParametersComposite owner;

  TextParameterListener(final TextParametersComposite owner) {
    this.owner = owner;
  }

  @Override
  public void widgetSelected(final SelectionEvent e) {
    owner.properties.setPosition(new Point(owner.xSpinner.getSelection(), owner.ySpinner.getSelection()));
    // The combo index is used as a TextAlign ordinal, so the items center, left, right must follow
    // the enum's declaration order.
    owner.properties.setAlign(TextAlign.values()[owner.alignCombo.getSelectionIndex()]);
    // The change listener must be set before the first selection, otherwise this call throws
    // NullPointerException.
    owner.changeListener.stateChanged(new ChangeEvent(owner.properties));
  };
}
