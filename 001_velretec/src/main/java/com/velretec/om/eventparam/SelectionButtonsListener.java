/*
 * Keeps one table's open and delete buttons in step with its selection: both are enabled while any
 * row is selected and disabled when the selection is empty. configureTable creates both buttons
 * disabled and adds one of these listeners per table, so each tab's buttons follow only their own
 * viewer.
 */
package com.velretec.om.eventparam;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Button;

class SelectionButtonsListener implements ISelectionChangedListener {

	final StartupPageDialog dialog;
	private final TableViewer viewer;
	private final Button btnOpenSelectedProject;
	private final Button btnDeleteSelectedProject;

	SelectionButtonsListener(StartupPageDialog startupPageDialog, TableViewer viewer, Button btnOpenSelectedProject, Button btnDeleteSelectedProject) {
		this.dialog = startupPageDialog;
		this.viewer = viewer;
		this.btnOpenSelectedProject = btnOpenSelectedProject;
		this.btnDeleteSelectedProject = btnDeleteSelectedProject;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		if (viewer.getSelection().isEmpty()) {
		    btnOpenSelectedProject.setEnabled(false);
		    btnDeleteSelectedProject.setEnabled(false);
		} else {
		    btnOpenSelectedProject.setEnabled(true);
		    btnDeleteSelectedProject.setEnabled(true);
		}
	}
}
