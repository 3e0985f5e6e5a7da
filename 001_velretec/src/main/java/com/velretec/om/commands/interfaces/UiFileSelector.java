/*
 * Ant file selector for the ui fileset in createZip: it accepts only paths, relative to the
 * fileset directory, that start with ui, so the folder's other entries stay out of the zip.
 */
package com.velretec.om.commands.interfaces;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.selectors.FileSelector;

class UiFileSelector implements FileSelector {
	final CreateZipInterfaceCommand owner;
	
	UiFileSelector(CreateZipInterfaceCommand f) {
		owner = f;
	}
	
	@Override
	public boolean isSelected(File basedir, String filename, File file)
			throws BuildException {
		if (filename.startsWith("ui")) {
			return true;
		}
		return false;
	}
}
