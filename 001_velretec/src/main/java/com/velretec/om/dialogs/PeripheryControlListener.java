/*
 * Re-enables the OK button of AddPeripheryDialog whenever the receiver combo's text changes,
 * leaving all checks to okPressed.
 */
package com.velretec.om.dialogs;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class PeripheryControlListener implements ModifyListener {
    final AddPeripheryDialog dialog;

    PeripheryControlListener(AddPeripheryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        dialog.setOkEnabled(true);
    }
}
