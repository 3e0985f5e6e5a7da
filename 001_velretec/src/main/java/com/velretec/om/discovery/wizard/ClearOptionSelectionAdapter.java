/*
 * Radio-button listener that writes the inverse of its button's selection into the owning
 * DownloadOptionsPage's shared enabled flag.
 */
package com.velretec.om.discovery.wizard;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * {@link SelectionAdapter} for the option clearing configurations.
 */
class ClearOptionSelectionAdapter extends SelectionAdapter {

	@SuppressWarnings("null")
	final DownloadOptionsPage owner;

	ClearOptionSelectionAdapter(DownloadOptionsPage downloadOptionsPage) {
		owner = downloadOptionsPage;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		final Button button = (Button) e.getSource();
		// Selecting the clear option stores false, so isDownloadFromEveryClu then reports false.
		owner.enabled = !button.getSelection();
		super.widgetSelected(e);
	}
}
