/*
 * Marks the tree model unsaved, runs the outer action when one is set, then updates the discovery
 * settings from the wizard.
 */
package com.velretec.om.commands.project;

import com.velretec.om.commands.clu.CluDiscoveryAction;
import com.velretec.om.model.service.TreeModel;

class CluDiscoveryUiTask implements Runnable {
	final CluDiscoveryRunnable owner;
	private final CluDiscoveryAction cluDiscoveryAction;

	CluDiscoveryUiTask(CluDiscoveryRunnable owner, CluDiscoveryAction cluDiscoveryAction) {
		this.owner = owner;
		this.cluDiscoveryAction = cluDiscoveryAction;
	}

	public void run() {
		TreeModel.getInstance().setTreeSaved(false);
		if (owner.owner.action != null)
			owner.owner.action.run();
		// Secure discovery stays on only until the wizard reports the project as created.
		cluDiscoveryAction.setUseSecureDiscovery(!owner.owner.wizard.isProjectCreated());
	}
}
