/*
 * On each selection, copies the combo's visible text into the row's originalValue, so the row
 * keeps the displayed label rather than any separate underlying value.
 */
package com.velretec.om.dialogs.featureeditor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;

class ComboSelectionListener extends SelectionAdapter {
    final PropertyRow owner;
    private final Combo combo;

    ComboSelectionListener(PropertyRow owner, Combo combo) {
        this.owner = owner;
        this.combo = combo;
    }

    @Override
    public void widgetSelected(SelectionEvent arg0) {
        owner.originalValue = combo.getText();
    }
}
