package com.velretec.om.dialogs;

import org.eclipse.swt.widgets.Display;

/**
 * Refreshes the panels every 20 s and stops rescheduling once its dialog is closed.
 */
class RefreshTask implements Runnable {
	final SystemMonitorDialog owner;
	
	RefreshTask(SystemMonitorDialog dialog) {
		owner = dialog;
	}
	
	@Override
	public void run()
	{
		if(!owner.closed) {
			owner.refreshPanels();
			Display.getDefault().timerExec(SystemMonitorDialog.REFRESH_INTERVAL_MS, this);
		}
	}

}
