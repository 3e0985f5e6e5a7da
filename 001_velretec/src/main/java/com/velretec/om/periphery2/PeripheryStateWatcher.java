package com.velretec.om.periphery2;

import org.eclipse.swt.widgets.Display;

/**
 * Repeatedly checks periphery activity state every 500 ms and remembers the last seen state, until
 * its dialog is closed.
 */
class PeripheryStateWatcher implements Runnable {
	final PeripheryPropertiesDialog dialog;
	private boolean wasActive;
	
	PeripheryStateWatcher(PeripheryPropertiesDialog dialog) {
		this.dialog = dialog;
		// Captured at construction, so the first run compares against the state when the dialog
		// opened.
		this.wasActive = dialog.periphery.getClu().isActive();
	}
	
	@Override
	public void run() {
		// A closed dialog has no shell: returning without re-arming ends the watch.
		if (dialog.getShell() == null || dialog.getShell().isDisposed()) {
			return;
		}
		if (wasActive != dialog.periphery.getClu().isActive()) {
			wasActive = dialog.periphery.getClu().isActive();
		}
		
		// Reschedules itself on every run while the dialog is open.
		Display.getCurrent().timerExec(500, this);
	}
}
