package com.velretec.om.eventparam;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Delete button under a start page table: deletes the project or backup file selected in that
 * table, after confirmation.
 */
class DeleteSelectedProjectListener extends SelectionAdapter {

	final StartupPageDialog dialog;
	private final TableViewer viewer;

	DeleteSelectedProjectListener(StartupPageDialog dialog, TableViewer viewer) {
		this.dialog = dialog;
		this.viewer = viewer;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		dialog.deleteProject(viewer);
	}
}
