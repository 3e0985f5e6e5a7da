/*
 * Completes CLU discovery on the display thread by marking the tree unsaved, running the owner's
 * parent action if one is set, then setting key-only mode.
 */
package com.velretec.om.commands.project;

import com.velretec.om.commands.clu.DiscoveryCommand;
import com.velretec.om.model.service.TreeModel;

class DiscoveryCompletion implements Runnable {
	final CluDiscoveryRunnable parent;
	private final DiscoveryCommand discovery;

	DiscoveryCompletion(CluDiscoveryRunnable parent, DiscoveryCommand discovery) {
		this.parent = parent;
		this.discovery = discovery;
	}

	public void run() {
		TreeModel.getInstance().setTreeSaved(false);
		if (parent.owner.parentAction != null) {
			parent.owner.parentAction.run();
		}
		// Example: a wizard that created a project gives setProjectKeyOnly(false).
		discovery.setProjectKeyOnly(!parent.owner.wizard.isProjectCreated());
	}
}
