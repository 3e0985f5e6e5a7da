package com.velretec.om.commands.support;

import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.files.ProjectFiles;
import com.velretec.om.utils.save.AppContext;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * File operations of the interface and skin folders.
 */
public final class FileCopier {

	private FileCopier() {
	}

	/**
	 * Copies an image of one interface (project interfaces/&lt;name&gt;/ui/images) to the same folder
	 * of another interface and refreshes the project so the workspace sees the new file.
	 */
	public static void copyFile(String sourceInterface, String destInterface, String fileName)
			throws CoreException, IOException {
		IProject project = TreeModel.getInstance().getProject();
		String from = AppContext.resolvePath(project, "interfaces", sourceInterface, "ui/images", fileName);
		String to = AppContext.resolvePath(project, "interfaces", destInterface, "ui/images");
		new File(to).mkdirs();
		ProjectFiles.copyFileToDirectory(from, to);
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
	}

	/**
	 * Deletes a directory with everything in it; false when something could not be deleted.
	 */
	public static boolean deleteDirectory(String path) {
		return ProjectFiles.deleteRecursively(new File(path));
	}

	/**
	 * The plain files directly in a directory (none when it does not exist).
	 */
	public static List<IPath> listFiles(File dir) {
		List<IPath> files = new LinkedList<IPath>();
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isFile()) {
					files.add(new Path(child.getAbsolutePath()));
				}
			}
		}
		return files;
	}
}
