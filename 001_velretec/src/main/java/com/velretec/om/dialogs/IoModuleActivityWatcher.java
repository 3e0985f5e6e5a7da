package com.velretec.om.dialogs;

import org.eclipse.swt.widgets.Display;

/**
 * Re-arms itself every 500 ms on the UI thread and tracks the last seen active state of the
 * module's CLU.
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
		if (wasActive != dialog.module.getClu().isActive()) {
			wasActive = dialog.module.getClu().isActive();
		}
		Display.getCurrent().timerExec(500, this);
	}

}
