/*
 * Reads, writes and deletes files at project-relative paths, passing file contents as streams.
 */
package com.velretec.om.mobile.service;

import java.io.InputStream;

public interface IFileAccess {

	void writeFileToProject(String destRelativePath, InputStream inputStream) throws Exception;

	InputStream readFileFromProject(String relativePath) throws Exception;

	void deleteFileFromProject(String relativePath) throws Exception;
}
