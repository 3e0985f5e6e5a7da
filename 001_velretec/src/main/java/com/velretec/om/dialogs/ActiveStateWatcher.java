/*
 * Polls every 500 ms whether the dialog source's CLU is active and keeps the latest value in
 * wasActive; each run schedules the next one through Display.getCurrent(), so it must run on the
 * UI thread.
 */
package com.velretec.om.dialogs;

import org.eclipse.swt.widgets.Display;

class ActiveStateWatcher implements Runnable {
	private boolean wasActive;
	final IoDialog owner;

	ActiveStateWatcher(IoDialog dialog) {
		this.owner = dialog;
		wasActive = owner.source.getClu().isActive();
	}

	@Override
	public void run() {
		if (wasActive != owner.source.getClu().isActive()) {
			wasActive = owner.source.getClu().isActive();
		}
		Display.getCurrent().timerExec(500, this);
	}
}
