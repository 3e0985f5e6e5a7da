/*
 * Reads, writes and deletes files by project-relative path inside the project held by the
 * TreeModel singleton. Writing first creates any missing parent folders, working from the
 * outermost folder inward, then either creates the file or replaces its contents and closes the
 * given stream. Reading a missing file returns null, and deleting a missing file does nothing.
 */
package com.velretec.om.mobile.gui;

import com.velretec.om.mobile.service.IFileAccess;
import com.velretec.om.model.service.TreeModel;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class ProjectFileAccess implements IFileAccess {

	@Override
	public InputStream readFileFromProject(String filePath) throws Exception {
		IProject project = TreeModel.getInstance().getProject();
		IFile file = project.getFile(filePath);
		// The returned stream is not closed here, so the caller must close it.
		if (file.exists())
			return file.getContents();
		return null;
	}

	@Override
	public void writeFileToProject(String filePath, InputStream data) throws Exception {
		String parent = parentPath(filePath);
		IProject project = TreeModel.getInstance().getProject();
		// files at the project root have no parent folder to create
		if (parent != null) {
			ensureFolder(project.getFolder(parent));
		}
		IFile file = project.getFile(filePath);
		if (!file.exists()) {
			file.create(data, IResource.NONE, null);
			IOUtils.closeQuietly(data);
		} else {
			file.setContents(data, IResource.NONE, null);
			IOUtils.closeQuietly(data);
		}
	}

	/**
	 * Recursing before creating makes each folder's parent exist before the folder itself is
	 * created. The recursion stops at the project, because a project is not an IFolder.
	 */
	private void ensureFolder(IFolder folder) throws CoreException {
		IContainer parent = folder.getParent();
		if (parent != null && parent instanceof IFolder) {
			ensureFolder((IFolder) parent);
		}
		if (!folder.exists()) {
			folder.create(IResource.NONE, true, null);
		}
	}

	@Override
	public void deleteFileFromProject(String filePath) throws Exception {
		IProject project = TreeModel.getInstance().getProject();
		IFile file = project.getFile(filePath);
		if (file.exists()) {
			// With force set to false, Eclipse refuses the delete and throws if the resource is
			// out of sync with the file system.
			file.delete(false, null);
		}
	}

	/**
	 * Returns the text before the last slash, for example "a/b/c.txt" gives "a/b". It returns null
	 * for "c.txt" and also for "/c.txt", because a slash at index 0 is not counted.
	 */
	private String parentPath(String filePath) {
		String path = null;
		if (filePath != null) {
			int lastIndexOf = filePath.lastIndexOf("/");
			if (lastIndexOf > 0) {
				path = filePath.substring(0, lastIndexOf);
			}
		}
		return path;
	}

}
