/*
 * Mouse-down listener for the refresh link that reloads the page's interface list into the stored
 * combo viewer.
 */
package com.velretec.om.discovery.wizard;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Definition of listener for refresh interface.
 */
class RefreshInterfacesListener implements Listener {
	@SuppressWarnings("null")
	final NetworkSettingsPage owner;

	private final ComboViewer viewer;

	RefreshInterfacesListener(NetworkSettingsPage networkSettingsPage, ComboViewer interfaceViewer) {
		owner = networkSettingsPage;
		viewer = interfaceViewer;
	}

	public void handleEvent(Event event) {
		// Reloading selects an interface again, so the address fields are recomputed too.
		owner.refreshInterfaces(viewer);

	}
}
