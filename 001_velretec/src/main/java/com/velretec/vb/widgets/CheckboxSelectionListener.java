/*
 * Stops a user click from changing the native radio button by setting its selection straight back
 * to the owner's checked flag.
 */
package com.velretec.vb.widgets;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CheckboxSelectionListener extends SelectionAdapter {

  final CheckboxElement owner;

  CheckboxSelectionListener(CheckboxElement owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void widgetSelected(SelectionEvent event) {
    owner.button.setSelection(owner.checked);
  }

}
