/*
 * Accepts a directory entry by its name alone, via BackupAction.isBackupFileName, without opening
 * the file.
 */
package com.velretec.om.commands.project;

import java.io.File;
import java.io.FilenameFilter;

class BackupNameFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		if (!BackupAction.isBackupFileName(name)) {
			return false;
		}
		return true;
	}
}
