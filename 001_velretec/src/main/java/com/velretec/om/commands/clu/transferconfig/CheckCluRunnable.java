package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.network.CluActivityChecker;

class CheckCluRunnable implements Runnable {

	final TransferConfigCommand owner;

	CheckCluRunnable(final TransferConfigCommand parent) {
		this.owner = parent;
	}

	@Override
	public void run() {
		// Fallback without progress reporting, hence the null monitor.
		CluActivityChecker.checkActive(owner.clu, null);
	}



}
