package com.velretec.om.cluwizard.discovery;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Roots are the input array of discovered CluItems. The discovery page lists the CLUs only; their
 * modules are shown on the verify page, so no element has children here.
 */
class DiscoveryContentProvider implements ITreeContentProvider {

	final CluDiscoveryPage page;

	DiscoveryContentProvider(CluDiscoveryPage page) {
		this.page = page;
	}

	@Override
	public Object[] getElements(Object inputElement) {
		// The input must be an Object[], as set by CluDiscoveryPage.createControl.
		return (Object[]) inputElement;
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		return new Object[0];
	}

	@Override
	public Object getParent(Object element) {
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		return false;
	}

}
