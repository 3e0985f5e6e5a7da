package com.velretec.om.commands.project;

import java.io.File;
import java.io.FilenameFilter;

import org.apache.commons.lang3.StringUtils;

import com.velretec.om.commands.features.PageFileManager;

class BackupFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		if (!BackupAction.isBackupFileName(name)) {
			return false;
		}
		File backupFile = new File(dir, name);
		// When the archive has a zip comment, the comment alone decides: it must start with
		// BACKUP_PREFIX, and the name patterns are not consulted.
		String zipComment = PageFileManager.readZipComment(backupFile);
		if (StringUtils.isNotEmpty(zipComment)) {
			if (zipComment.startsWith(BackupAction.BACKUP_PREFIX)) {
				// BACKUP_PREFIX from zip comment is mandatory, backup files
				// without zip comment can still be handled when there is another
				// way of detecting backup files, for example file name suffix.
				return true;
			}
		} else if  (name.matches(".*(_.*)?_backup(_\\d*)?\\.omp")) {
			return true;
		} else if (name.matches(".*(_.*)?_backup_\\d+-\\d+-\\d+_\\d+-\\d+(_\\d*)?\\.omp")) {
			return true;
		}
		return false;
	}
}
