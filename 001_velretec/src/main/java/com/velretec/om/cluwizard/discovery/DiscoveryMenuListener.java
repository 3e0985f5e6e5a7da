/*
 * Each time the discovery page's context menu opens, adds a change-IP action and an
 * assign-to-inactive-CLU action for the selected item, and adds nothing when no CluItem is
 * selected.
 */
package com.velretec.om.cluwizard.discovery;

import com.velretec.om.commands.clu.CluItem;
import com.velretec.om.clu.assignment.AssignInactiveCluAction;
import com.velretec.om.clu.assignment.ChangeIpAddressAction;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;

class DiscoveryMenuListener implements IMenuListener {

	final CluDiscoveryPage page;

	DiscoveryMenuListener(final CluDiscoveryPage page) {
		this.page = page;
	}

	@Override
	public void menuAboutToShow(final IMenuManager manager) {
		final CluItem cluToChangeIp = this.page.getSelectedClu();

		if (cluToChangeIp != null) {
			// The known-address set is rebuilt on every opening, so it matches the current lists.
			manager.add(new ChangeIpAddressAction(this.page.getContainer(), this.page.treeViewer, cluToChangeIp, this.page.collectKnownIpAddresses()));
			manager.add(new AssignInactiveCluAction(this.page.getContainer(), this.page.treeViewer, cluToChangeIp, this.page.clus));
		}
	}

}
