/*
 * Runs the same activity check with no progress monitor. CluConfigSender runs it through syncExec
 * when the progress window cannot be created.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.network.CluActivityChecker;

class ActivityCheckSyncRunnable implements Runnable {
	final CluConfigSender owner;

	ActivityCheckSyncRunnable(CluConfigSender owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		CluActivityChecker.checkActive(this.owner.clu, null);
	}
}
