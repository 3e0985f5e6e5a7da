/*
 * A double-click on a selected row sends the ready-file notice to that device, then sends the zip
 * to the manager's chosen devices. Single clicks do nothing.
 */
package com.velretec.om.sendinterface;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class TableMouseListener implements MouseListener {
	/**
	 * The Container
	 */
	final SendZipInterfacePage page;

	TableMouseListener(SendZipInterfacePage page) {
		this.page = page;
	}

	@Override
	public void mouseUp(MouseEvent e) {
	}

	@Override
	public void mouseDown(MouseEvent e) {
	}

	@Override
	public void mouseDoubleClick(MouseEvent e) {
		// The index is -1 when no row is selected.
		if (this.page.deviceTable.getSelectionIndex() != -1) {
			page.sendToSelectedDevice();
			page.sendZipFile(null);
		}
	}
}
