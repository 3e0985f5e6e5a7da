/*
 * Handles key releases for the whole display, as WindowAdvisor registers it as a KeyUp filter. It
 * first resets the Shift state. Ctrl+F9 then runs the export command in any build, while Ctrl+F10,
 * F11, F8 and F7 open hidden dialogs only in development builds.
 */
package com.velretec.om;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ShortcutListener implements Listener {

    final WindowAdvisor advisor;

    ShortcutListener(WindowAdvisor advisor) {
        this.advisor = advisor;
    }

    @Override
    public void handleEvent(Event event) {

        // Because this listener gets KeyUp events, this call always sets FeatureFlags.enabled to
        // false.
        advisor.updateShiftState(event);

        if (event.keyCode == SWT.F9 && (event.stateMask & SWT.CTRL) != 0) {
            advisor.openCommandWindow();
        }

        if (AppSettings.isDevelopment()) {

            if ((event.keyCode == SWT.F10) && (event.stateMask & SWT.CTRL) != 0) {
                advisor.showHiddenFeatureWindow();
            } else if ((event.keyCode == SWT.F11) && (event.stateMask & SWT.CTRL) != 0) {
                advisor.openCluDialog();
            } else if (event.keyCode == SWT.F8 && (event.stateMask & SWT.CTRL) != 0) {
                advisor.openInfoDialog(advisor.getWindowConfigurer());
            } else if (event.keyCode == SWT.F7 && (event.stateMask & SWT.CTRL) != 0) {
                advisor.openSettingsDialog(advisor.getWindowConfigurer());
            }
        }
    }

}
