/*
 * Re-enables the OK button of AddPeripheryDialog whenever the name text changes, including after a
 * failed OK press disabled it.
 */
package com.velretec.om.dialogs;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class PeripheryNameListener implements ModifyListener {
    final AddPeripheryDialog dialog;

    PeripheryNameListener(AddPeripheryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        dialog.setOkEnabled(true);
    }
}
