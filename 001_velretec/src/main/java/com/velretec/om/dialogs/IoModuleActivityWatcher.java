package com.velretec.om.dialogs;

import org.eclipse.swt.widgets.Display;

/**
 * Re-arms itself every 500 ms on the UI thread and tracks the last seen active state of the
 * module's CLU, until its dialog is closed.
 */
class IoModuleActivityWatcher implements Runnable {

	final IoModulePropertiesDialog dialog;
	private boolean wasActive;

	IoModuleActivityWatcher(IoModulePropertiesDialog dialog) {
		this.dialog = dialog;
		wasActive = dialog.module.getClu().isActive();
	}

	@Override
	public void run() {
		// A closed dialog has no shell: returning without re-arming ends the watch.
		if (dialog.getShell() == null || dialog.getShell().isDisposed()) {
			return;
		}
		if (wasActive != dialog.module.getClu().isActive()) {
			wasActive = dialog.module.getClu().isActive();
		}
		Display.getCurrent().timerExec(500, this);
	}

}
