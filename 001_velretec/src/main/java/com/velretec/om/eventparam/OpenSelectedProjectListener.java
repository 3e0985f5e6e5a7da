package com.velretec.om.eventparam;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Open button under a start page table: opens the project or backup selected in that table.
 */
class OpenSelectedProjectListener extends SelectionAdapter {

	final StartupPageDialog dialog;
	private final TableViewer viewer;

	OpenSelectedProjectListener(StartupPageDialog dialog, TableViewer viewer) {
		this.dialog = dialog;
		this.viewer = viewer;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		dialog.openProject(viewer);
	}
}
