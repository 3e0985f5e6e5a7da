/*
 * Ant file selector that rejects a top-level tmp entry and everything beneath it, selecting all
 * other paths.
 */
package com.velretec.om.commands.project;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.selectors.FileSelector;

class TmpExcludingFileSelector implements FileSelector {
	@Override
	public boolean isSelected(File basedir, String filename, File file)
			throws BuildException {
		// With / as the platform separator, tmp/a.txt is rejected while tmpfile.txt and src/tmp
		// are kept.
		if ("tmp".equals(filename)
				|| filename
						.startsWith("tmp" + System.getProperty("file.separator"))) {
			return false;
		} else {
			return true;
		}
	}
}
