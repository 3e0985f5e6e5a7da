/*
 * Radio-button listener that copies its button's selection state straight into the owning
 * DownloadOptionsPage's shared enabled flag.
 */
package com.velretec.om.discovery.wizard;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * {@link SelectionAdapter} for selection of download options..
 */
class DownloadOptionSelectionAdapter extends SelectionAdapter {

	@SuppressWarnings("null")
	final DownloadOptionsPage owner;

	DownloadOptionSelectionAdapter(DownloadOptionsPage downloadOptionsPage) {
		owner = downloadOptionsPage;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		final Button button = (Button) e.getSource();
		// Selecting this option stores true; SWT also notifies a radio when it is deselected, and
		// the value then becomes false.
		owner.enabled = button.getSelection();
		super.widgetSelected(e);
	}
}
