/*
 * Desktop file access that reads a project-relative path from under the fixed root "d:/" and hands
 * back an open stream. It returns null when nothing exists at that path.
 */
package com.velretec.om.mobile.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FXFileAccess implements IFileAccess {

	public FXFileAccess() {
	}

	@Override
	public void writeFileToProject(String p_destRelativePath, InputStream p_inputStream) throws IOException {
	}

	@Override
	public InputStream readFileFromProject(String p_relativePath) throws Exception {
		File file = new File("d:/" + p_relativePath);
		if (file.exists()) {
			// The caller owns this stream and must close it.
			return new FileInputStream(file);
		}
		return null;
	}

	@Override
	public void deleteFileFromProject(String p_relativePath) {
	}

}
