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
		// The selected device is told the zip is ready before the zip is sent; null lets
		// DeviceManager choose the targets.
		container.sendToSelectedDevice();
		container.sendZipFile(null);
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
	}

}
