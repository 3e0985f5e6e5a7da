/*
 * Enables or disables the input field tied to a radio button as that radio's selection changes.
 * Radios for constant options carry a String in their data instead of a ValueControl, so they are
 * skipped here.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.om.sendinterface.ValueControl;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class ParametrizationSelectionListener extends SelectionAdapter {
    final ParametrizedComposite owner;

    ParametrizationSelectionListener(ParametrizedComposite parametrizedComposite) {
        super();
        owner = parametrizedComposite;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        Button button = (Button) e.getSource();
        if (button.getData() instanceof ValueControl) {
            ValueControl valueControl = (ValueControl) button.getData();
            valueControl.setEnabled(button.getSelection());
        }
    }
}
