/*
 * Closes the workbench from a Runnable, so it can be posted to the display's thread, and does
 * nothing once the display is already disposed.
 */
package com.velretec.om;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;

/**
 * Closes whole Eclipse Workbench in sync.
 */
class WorkbenchCloser implements Runnable {
    final Application application;
    private final Display display;
    private final IWorkbench workbench;

    WorkbenchCloser(Application application, Display display, IWorkbench workbench) {
        this.application = application;
        this.display = display;
        this.workbench = workbench;
    }

    @Override
    public void run() {
        // The disposed check stops close from being called on a workbench whose display is already
        // gone.
        if (!display.isDisposed()) {
            workbench.close();
        }
    }
}
