package com.velretec.om.utils;

import com.velretec.om.AppPaths;

import java.nio.file.Path;

/**
 * Where project backups are kept: the "backups" folder of the data folder.
 */
public class BackupPaths {

	public static final String BACKUP_FOLDER_NAME = "om_backups"; //$NON-NLS-1$

	private BackupPaths() {
	}

	public static Path getBackupDirectory() {
		return AppPaths.getDataPath().append(BACKUP_FOLDER_NAME).toFile().toPath();
	}
}
