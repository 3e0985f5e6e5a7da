/*
 * Brings the active workbench window to the foreground and gives it focus when a second
 * application instance asks for it.
 */
package com.velretec.om;

import com.velretec.om.utils.save.AppContext;

import org.eclipse.swt.widgets.Shell;

class ShellRestorer implements Runnable {

    final NextInstanceHandler handler;

    ShellRestorer(NextInstanceHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Shell shell = AppContext.getActiveWindow().getShell();
        // Minimizing and then restoring un-minimizes the shell and raises it before forceActive
        // gives it focus.
        shell.setMinimized(true);
        shell.setMinimized(false);
        shell.forceActive();
    }
}
