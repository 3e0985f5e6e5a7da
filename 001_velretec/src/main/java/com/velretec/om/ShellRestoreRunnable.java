/*
 * Brings the active workbench window's shell to the front when run; it calls SWT widgets, so it
 * has to run on the UI thread.
 */
package com.velretec.om;

import com.velretec.om.utils.save.AppContext;

import org.eclipse.swt.widgets.Shell;

class ShellRestoreRunnable implements Runnable {

    final ApplicationLockHandler	lockHandler;

    ShellRestoreRunnable(ApplicationLockHandler applicationlockhandler) {
        lockHandler = applicationlockhandler;
    }

    @Override
    public void run() {
        Shell shell = AppContext.getActiveWindow().getShell();
        // minimize and restore to bring the window to the front
        shell.setMinimized(true);
        shell.setMinimized(false);
        shell.forceActive();
    }
}
