package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.utils.files.WorkbenchHelper;

/**
 * Posted by ConfigurationSender.refreshAsync: refreshes the tree and definition views on the UI
 * thread.
 */
class RefreshRunnable implements Runnable {
	final ConfigurationSender owner;

	RefreshRunnable(ConfigurationSender owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		WorkbenchHelper.refreshViews(true, false);
	}
}
