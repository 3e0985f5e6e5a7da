/*
 * Handles the start/stop button: each click stops a running test or starts a new one, based on the
 * dialog's testRunning flag, and default selection does nothing.
 */
package com.velretec.om.dialogs;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ToggleTestListener implements SelectionListener {
    final PerformanceTestDialog dialog;

    ToggleTestListener(PerformanceTestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {

        if (dialog.testRunning) {
            dialog.stopTests();
        } else {
            dialog.startTests();
        }
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent e) {
    }
}
