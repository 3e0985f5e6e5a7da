package com.velretec.om.eventparam;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.TableViewer;

/**
 * A double click on a start page row opens that project or backup.
 */
class ProjectDoubleClickListener implements IDoubleClickListener {

	final StartupPageDialog dialog;
	private final TableViewer viewer;

	ProjectDoubleClickListener(StartupPageDialog dialog, TableViewer viewer) {
		this.dialog = dialog;
		this.viewer = viewer;
	}

	@Override
	public void doubleClick(DoubleClickEvent event) {
		dialog.openProject(viewer);
	}
}
