package com.velretec.om.eventparam;

import com.velretec.om.AppPaths;
import com.velretec.om.commands.features.PageFileManager;
import com.velretec.om.model.RecentProject;

import java.io.File;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Column 0 text. A name is shortened only in the backups tab, only when it matches the backup
 * pattern, and only when no project file of that name exists in the projects directory (CRC
 * 0).
 */
class ProjectNameLabelProvider extends ColumnLabelProvider {

	final StartupPageDialog dialog;
	private final boolean showBackups;

	ProjectNameLabelProvider(StartupPageDialog startupPageDialog, boolean backups) {
		super();
		this.dialog = startupPageDialog;
		this.showBackups = backups;
	}

	@Override
	public String getText(Object element) {
		RecentProject recentProject = (RecentProject) element;
		String name = recentProject.getName();
		String filename = name;
		if (!filename.endsWith("omp")) {
			filename += ".omp";
		}
		File file = new File(AppPaths.getProjectsDirectory(), filename);
		boolean fileNotExisting = PageFileManager.computeCrc(file.getPath()) == 0;
		// Example match: "p_q_backup_1-2-3_4-5.omp". With no current project this displays as
		// "q_backup_1-2-3_4-5.omp".
		boolean pathHasBackup = name.matches(".+_.+_backup_\\d+-\\d+-\\d+_\\d+-\\d+(_\\d*)?\\.omp");
		// backup names start with the project name; strip that prefix for display
		if (showBackups && pathHasBackup && fileNotExisting) {
			if (dialog.currentProject != null && name.startsWith(dialog.currentProject.getName())) {
				// The +1 also removes the separator after the project name.
				name = name.substring(dialog.currentProject.getName().length() + 1);
			} else {
				name = name.substring(name.indexOf("_") + 1, name.length());
			}
		}
		return name;
	}

}
