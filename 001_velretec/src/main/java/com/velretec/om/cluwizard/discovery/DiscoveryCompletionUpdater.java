/*
 * Marks the discovery page complete when at least one discovered CLU is ticked and incomplete
 * otherwise, also for an empty list; the loop stops at the first tick.
 */
package com.velretec.om.cluwizard.discovery;

import com.velretec.om.commands.clu.CluItem;

class DiscoveryCompletionUpdater implements Runnable {

	final CluDiscoveryPage page;

	DiscoveryCompletionUpdater(final CluDiscoveryPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		boolean completed = false;
		for (final CluItem clu : this.page.clus) {
			if (clu.isSelected()) {
				completed = true;
				break;
			}
		}

		if (completed) {
			this.page.setPageComplete(true);
		} else {
			this.page.setPageComplete(false);
		}
	}
}
