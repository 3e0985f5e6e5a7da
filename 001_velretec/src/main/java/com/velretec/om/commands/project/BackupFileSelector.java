/*
 * Ant file selector that leaves the top-level "tmp" entry and everything beneath it out of the
 * fileset.
 */
package com.velretec.om.commands.project;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.selectors.FileSelector;

/**
 * Excludes the tmp folder from the project archive.
 */
class BackupFileSelector implements FileSelector {

	@Override
	public boolean isSelected(File basedir, String filename, File file) throws BuildException {
		
		// With "/" as separator, "tmp/a.log" is rejected but "src/tmp/a.log" and "tmpfile" are
		// kept.
		if ("tmp".equals(filename)|| filename.startsWith("tmp"+System.getProperty("file.separator")))
			return false;
		else
			return true;
	}

}
