package com.velretec.om.sendinterface;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * this listener changes enable options on button after selection on the available devices list.
 */
class ButtonEnableListener implements SelectionListener {

	/** The container. */
	final SendZipInterfacePage page;

	/**
	 * The contructor.
	 * 
	 * @param wizard
	 */
	ButtonEnableListener(SendZipInterfacePage wizard) {
		this.page = wizard;

	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// sendButton is created after this listener is attached, hence the check. The button is
		// enabled only while one or more rows are selected.
		if (this.page.sendButton != null) {
			boolean enable = this.page.deviceTable.getSelectionCount() > 0 ? true : false;
			this.page.sendButton.setEnabled(enable);
		}
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
	}

}
