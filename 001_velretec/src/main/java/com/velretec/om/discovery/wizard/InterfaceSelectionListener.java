/*
 * Connects the interface combo to NetworkSettingsPage: on each selection change it passes the
 * first selected interface to applyInterface, which refills the address fields.
 */
package com.velretec.om.discovery.wizard;

import java.net.NetworkInterface;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * Definition of selection listener for interface.
 */
class InterfaceSelectionListener implements ISelectionChangedListener {
	@SuppressWarnings("null")
	final NetworkSettingsPage owner;

	InterfaceSelectionListener(NetworkSettingsPage network) {
		owner = network;
	}

	@SuppressWarnings({ "null", "restriction" })
	public void selectionChanged(SelectionChangedEvent event) {
		final IStructuredSelection selection = (IStructuredSelection) event.getSelection();
		// An empty selection yields null here, which makes applyInterface clear the interface name
		// and every field.
		final NetworkInterface firstElement = (NetworkInterface) selection.getFirstElement();
		owner.applyInterface(firstElement);
	}
}
