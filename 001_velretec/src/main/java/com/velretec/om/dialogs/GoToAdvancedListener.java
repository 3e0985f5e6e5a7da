/*
 * Sets advanceRequested on the autogenerator dialog and then cancels it, so the caller can tell
 * this request apart from a plain cancel.
 */
package com.velretec.om.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class GoToAdvancedListener extends SelectionAdapter {
    final SimpleAutogeneratorDialog dialog;

    GoToAdvancedListener(SimpleAutogeneratorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        super.widgetSelected(e);
        dialog.advanceRequested = true;
        dialog.cancelPressed();
    }
}
