package com.velretec.om.sendinterface;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class SendButtonListener implements SelectionListener {
	/**
	 * The Container
	 */
	final SendZipInterfacePage container;

	/**
	 * The constructor.
	 * 
	 * @param sendZipInterfacePage
	 */
	SendButtonListener(SendZipInterfacePage sendZipInterfacePage) {
		this.container = sendZipInterfacePage;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// The zip is created when missing and sent first, so the selected device is told the size
		// of a zip that exists; null lets DeviceManager choose the targets.
		container.sendZipFile(null);
		container.sendToSelectedDevice();
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
	}

}
