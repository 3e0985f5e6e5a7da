/*
 * Column 1 label provider that shows each RecentProject's path; deleteProject and openProject read
 * this cell text back as a file path.
 */
package com.velretec.om.eventparam;

import com.velretec.om.model.RecentProject;

import org.eclipse.jface.viewers.ColumnLabelProvider;

class PathLabelProvider extends ColumnLabelProvider {

	final StartupPageDialog dialog;

	PathLabelProvider(StartupPageDialog startupPageDialog) {
		super();
		this.dialog = startupPageDialog;
	}

	@Override
	public String getText(Object element) {
		RecentProject recentProject = (RecentProject) element;
		return recentProject.getPath();
	}

}
