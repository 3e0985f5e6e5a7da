/*
 * Runs the same activity check on the owner's clu as a plain Runnable, passing null instead of a
 * progress monitor.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.network.CluActivityChecker;

class CheckCluRunnable implements Runnable {

	final ConfigurationSender owner;

	CheckCluRunnable(final ConfigurationSender parent) {
		this.owner = parent;
	}

	@Override
	public void run() {
		CluActivityChecker.checkActive(owner.clu, null);
	}



}
