/*
 * Toggles all of the dialog's checkbox buttons together: if any one is selected, all are cleared;
 * only when none is selected are all selected.
 */
package com.velretec.om.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class SelectAllListener extends SelectionAdapter {
    final SimpleAutogeneratorDialog dialog;

    SelectAllListener(SimpleAutogeneratorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        super.widgetSelected(e);
        boolean valueToSet = true;
        // One selected button out of five is enough to clear all five.
        for (Button button : dialog.buttons) {
            if (button.getSelection()) {
                valueToSet = false;
                break;
            }
        }
        for (Button button : dialog.buttons) {
            button.setSelection(valueToSet);
        }
    }
}
