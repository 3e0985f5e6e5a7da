package com.velretec.om.utils.save;

import com.velretec.om.AppPaths;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.DirType;
import com.velretec.om.utils.files.ProjectFiles;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;

/**
 * Paths inside the opened project (interfaces/&lt;name&gt;/ui, .../ui/images, .../diagrams,
 * scripts/&lt;name&gt;) and the files the program keeps beside it.
 */
public class PathResolver {

	private static final Logger LOG = Logger.getLogger(PathResolver.class);

	private PathResolver() {
	}

	/** The project-relative folder of this type for the interface (or script folder) name. */
	public static String getPath(DirType type, String name) {
		return ProjectFiles.getRelativeDirPath(type, name);
	}

	public static String resolve(DirType type, String name) {
		return getPath(type, name);
	}

	/** The project-relative path of a file in the folder of this type. */
	public static String resolve(DirType type, String name, String fileName) {
		return ProjectFiles.getRelativeFilePath(type, name, fileName);
	}

	public static String buildPath(DirType type, String name, String fileName) {
		return resolve(type, name, fileName);
	}

	public static String resolve(String path, String fileName) {
		return path + File.separator + fileName;
	}

	/** The absolute path of the project folder of this type. */
	public static String getFolder(DirType type, String name) {
		IProject project = TreeModel.getInstance().getProject();
		return project.getFolder(getPath(type, name)).getLocation().toOSString();
	}

	/** Copies the file into the folder (created when missing) and returns the copy. */
	public static File copyToFolder(String file, String folder) throws IOException {
		File target = new File(folder, new File(file).getName());
		FileUtils.copyFile(new File(file), target);
		return target;
	}

	/** Copies the file into the folder and returns the copy's name. */
	public static String copyFile(String file, String folder) throws IOException {
		return copyToFolder(file, folder).getName();
	}

	public static String getBaseName(String fileName) {
		return FilenameUtils.getBaseName(fileName);
	}

	/** A project archive's project name (its .project), else the file's base name. */
	public static String getBaseName(File file) {
		return ProjectFiles.readProjectNameFromArchive(file);
	}

	/** The local copy of a file of a CLU: work/&lt;CLU name&gt;/&lt;file&gt;. */
	public static File getCluFile(String cluName, String fileName) {
		File dir = AppPaths.getWorkDir().append(cluName).toFile();
		dir.mkdirs();
		return new File(dir, fileName);
	}

	/** A local work file of this name, for a file fetched from or sent to a CLU. */
	public static File getLocalFile(String fileName) {
		File dir = AppPaths.getWorkDir().toFile();
		dir.mkdirs();
		return new File(dir, fileName);
	}

	public static boolean deleteProject(IProject project) {
		return ProjectFiles.deleteProject(project);
	}

	public static boolean removeProject(IProject project) {
		return deleteProject(project);
	}

	/** Deletes the unpacked project folder. */
	public static void removeProjectFiles(File projectDir) {
		cleanUp(projectDir);
	}

	public static void cleanUp(File dir) {
		try {
			FileUtils.deleteDirectory(dir);
		} catch (IOException e) {
			LOG.warn("Can't delete " + dir, e);
		}
	}
}
