package com.velretec.om.dialogs;

import org.eclipse.swt.widgets.Display;

/**
 * Re-arms itself every 500 ms on the UI thread and tracks the last seen active state of the CLU,
 * until its dialog is closed.
 */
class CluActivityWatcher implements Runnable {

	final CluPropertiesDialog dialog;
	private boolean wasActive;

	CluActivityWatcher(CluPropertiesDialog dialog) {
		this.dialog = dialog;
		wasActive = dialog.clu.isActive();
	}

	@Override
	public void run() {
		// A closed dialog has no shell: returning without re-arming ends the watch.
		if (dialog.getShell() == null || dialog.getShell().isDisposed()) {
			return;
		}
		if (wasActive != dialog.clu.isActive()) {
			wasActive = dialog.clu.isActive();
		}
		// timerExec runs this on the UI thread, so Display.getCurrent is available here.
		Display.getCurrent().timerExec(500, this);
	}

}
