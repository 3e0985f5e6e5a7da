package com.velretec.om.utils.save;

import com.velretec.om.AppPaths;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.DirType;
import com.velretec.om.utils.files.ProjectFiles;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * Locates the project's folders and files, and the temporary files exchanged with the CLUs.
 */
public class FileLocator {

	private static final Logger LOG = Logger.getLogger(FileLocator.class);

	private FileLocator() {
	}

	/** A temporary file of this name in the workspace folder (emptied, removed at exit). */
	public static File getFile(String fileName) throws IOException {
		return ProjectFiles.createTempFile(fileName);
	}

	public static File locate(String fileName) throws IOException {
		return getFile(fileName);
	}

	public static String locate(DirType type, String name) {
		return getDirPath(type, name);
	}

	public static File getLocalFile(String fileName) {
		return PathResolver.getLocalFile(fileName);
	}

	public static File createTempFile(String fileName) throws IOException {
		return ProjectFiles.createTempFile(fileName);
	}

	public static File createTempDirectory() throws IOException {
		return Files.createTempDirectory("om").toFile();
	}

	public static String getDirPath(DirType type, String name) {
		return ProjectFiles.getRelativeDirPath(type, name);
	}

	public static String getDirectoryPath(DirType type, String name) {
		return getDirPath(type, name);
	}

	public static String getFolderPath(DirType type, String name) {
		return getDirPath(type, name);
	}

	public static String getRelativePath(DirType type, String name) {
		return getDirPath(type, name);
	}

	public static String getFilePath(DirType type, String name, String fileName) {
		return ProjectFiles.getRelativeFilePath(type, name, fileName);
	}

	/** The folder ("interfaces", "scripts"...) of the opened project, joined with a subfolder: an absolute path. */
	public static String getRootPath(String root, String sub) {
		String folder = sub == null || sub.isEmpty() ? root : root + File.separator + sub;
		return TreeModel.getInstance().getProject().getLocation().append(folder).toOSString();
	}

	public static String joinPath(String path, String fileName) {
		return PathResolver.resolve(path, fileName);
	}

	/** The absolute path of a file in the opened project. */
	public static File resolveProjectFile(String relativePath) throws IOException {
		IProject project = TreeModel.getInstance().getProject();
		if (project == null) {
			throw new IOException("No project is opened");
		}
		return new File(relativePath);
	}

	/** The folder name a project archive unpacks into: its name without extension. */
	public static String getProjectDirName(File zipFile) {
		return FilenameUtils.getBaseName(zipFile.getName());
	}

	public static File copyToDirectory(String file, String dir) throws IOException {
		return PathResolver.copyToFolder(file, dir);
	}

	public static File copyFile(String file, String dir) throws IOException {
		return copyToDirectory(file, dir);
	}

	/** Imports a file into a project folder (workspace refreshed) and returns it. */
	public static File importFile(String file, String projectDir) throws IOException {
		try {
			return ProjectFiles.importFileToProject(file, projectDir);
		} catch (CoreException e) {
			throw new IOException(e);
		}
	}

	/** Removes from the project folder the files that no project object refers to. */
	public static void removeInvalidFiles(IProject project) {
		com.velretec.om.commands.featureremoval.ProjectFiles.deleteUnusedFiles();
	}

	/** Deletes the backup copies kept in the unpacked project folder. */
	public static void deleteBackups(File projectDir) {
		File[] files = projectDir.listFiles((d, n) -> n.contains("_backup")); //$NON-NLS-1$
		if (files == null) {
			return;
		}
		for (File f : files) {
			FileUtils.deleteQuietly(f);
		}
		LOG.debug("Backups removed from " + projectDir);
	}

}
