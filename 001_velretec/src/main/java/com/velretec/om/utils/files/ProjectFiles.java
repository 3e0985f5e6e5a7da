/*
 * Helpers that move files between the local file system, the application workspace directory and
 * the Eclipse project held by TreeModel. Imported files get lowercase ASCII names. A file whose
 * content matches an existing one is reused. A name clash with different content gets a numeric
 * underscore suffix. Relative project paths are built from a DirType and an interface name.
 * Project archives (.omp files in the projects directory) are listed, and each is read to recover
 * the project name from its .project entry. Deleting a project removes the workspace resource, its
 * recent-projects entry, the archive and the directory on disk.
 */
package com.velretec.om.utils.files;

import com.velretec.om.AppPaths;
import com.velretec.om.model.service.RecentProjectsManager;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.DirType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public class ProjectFiles {
	
	/**
	 * Element whose text is taken as the project name from the .project XML inside an archive.
	 */
	private static String nameTag = "name";

	private static Logger LOG = Logger.getLogger(ProjectFiles.class);

	// zwraca sciezke pliku fileName w projekcie Velretec Studio
	public static String resolveProjectFilePath(String dir, String fileName) {

		// With a null dir the file is looked up in the project root; the raw location gives its
		// absolute file-system path.
		IProject project = TreeModel.getInstance().getProject();

		IFile file;
		if (dir != null) {
			file = project.getFolder(dir).getFile(fileName);

		} else {
			file = project.getFile(fileName);
		}
		return file.getRawLocation().toFile().getAbsolutePath();

	}

	/**
	 * Copies the source under its own name into directory to, overwriting any file of that name;
	 * e.g. from /a/b.txt and to /c gives /c/b.txt.
	 */
	public static void copyFileToDirectory(String from, String to) throws IOException {

		FileInputStream in = null;
		FileOutputStream out = null;

		File f = new File(from);
		try {
			in = new FileInputStream(f);
			out = new FileOutputStream(to + File.separator + f.getName());

			// Transfer bytes from in to out
			byte[] buf = new byte[4096];
			int len;
			// read returns -1 at end of stream, and only len bytes of each chunk are written, so a
			// short last read adds no stale bytes.
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}

		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}

	}

	/**
	 * Returns the file on disk that holds the content: either the newly created project file or an
	 * existing one with equal bytes.
	 */
	public static File importFileToProject(String from, String to) throws CoreException, IOException {

		FileInputStream fi = null;
		try {
			IProject project = TreeModel.getInstance().getProject();
			// Refresh first so that exists() also sees files placed in the project folder outside
			// the workspace API.
			project.refreshLocal(IResource.DEPTH_INFINITE, null);
			File f = new File(from);
			// The name is lowercased first, then every character above 127 becomes '_'.
			String fileName = replaceNonAscii(f.getName().toLowerCase());

			IFile iFile;
			if (to != null) {
				iFile = project.getFolder(to).getFile(fileName);
			} else {
				iFile = project.getFile(fileName);
			}

			// existing file comparison with the file to be imported
			if (iFile.exists()) {
				File existingFile = iFile.getRawLocation().toFile();
				if (FileUtils.contentEquals(f, existingFile)) {
					return existingFile; // duplicate: do not import
				} else { // generate a new file name
					String extension = FilenameUtils.getExtension(fileName);
					// Each pass derives the next name from the previous candidate: logo.png
					// becomes logo_1.png, then logo_2.png, and so on. Text after the first
					// underscore that is not all digits is replaced by 1, so my_file.png becomes
					// my_1.png. A name ending in '_' gets _1 appended.
					while (true) {
						String baseName = FilenameUtils.getBaseName(fileName);
						int idx = baseName.indexOf('_') + 1;
						if (idx != 0 && idx != baseName.length()) {
							String extractedByFromBaseName = baseName.substring(idx, baseName.length());
							String baseNamePrefix = baseName.substring(0, idx);
							int val = 1;
							try {
								if (extractedByFromBaseName.matches("\\d+")) {
									// Digits too large for an int throw NumberFormatException, and
									// val then stays 1.
									val = Integer.valueOf(extractedByFromBaseName);
									val++;
								}
							} catch (NumberFormatException e) {
								LOG.warn("Wrong postfix numer in file name. File name: " + baseNamePrefix, e);
							}
							baseName = baseNamePrefix + val;
						} else {
							baseName += "_1";
						}
						fileName = extension.isEmpty() ? baseName : baseName + "." + extension;
						// Candidates are checked in the folder of the existing file, which is the
						// target folder.
						File check = new File(existingFile.getParent() + File.separator + fileName);
						if (!check.exists()) {
							// the file does not exist, let us import
							if (to != null) {
								iFile = project.getFolder(to).getFile(fileName.toLowerCase());
							} else {
								iFile = project.getFile(fileName.toLowerCase());
							}
							break;
						} else {
							// A file with equal content under the candidate name is returned
							// instead of adding another copy; a different file makes the loop try
							// the next number.
							if (FileUtils.contentEquals(f, check)) {
								// duplicate exists, do not import
								return check;
							}
						}
					} // end of while
				}
			} // end of if (iFile.exists())


			fi = new FileInputStream(f);
			// With force set to true, creation goes ahead even if the workspace and the local file
			// system are out of sync.
			iFile.create(fi, true, null);

			return iFile.getRawLocation().toFile();
		} finally {
			try {
				if (fi != null) {
					fi.close();
				}
			} catch (IOException e) {
				LOG.warn("Error while closing FileInputStream after coping file do project", e);
			}
		}
	}

	private static String replaceNonAscii(String fileName) {

		final int size = fileName.length();
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < size; i++) {
			char c = fileName.charAt(i);
			// Any character above 127, such as an accented letter, maps to a single '_', so the
			// name keeps its length.
			if (c > 127) {
				c = '_';
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Always returns an empty file in the workspace directory, because an existing one is deleted
	 * and recreated. The file is removed when the JVM exits.
	 */
	public static File createTempFile(String fileName) throws IOException {
		File workspaceDir = getOrCreateWorkspaceDir();
		File tempFile = new File(workspaceDir, fileName);
		if (!tempFile.exists()) {
			tempFile.createNewFile();
		} else {
			tempFile.delete();
			tempFile.createNewFile();
		}
		tempFile.deleteOnExit();
		return tempFile;
	}
	
	public static File getOrCreateWorkspaceDir() {
		File directory = new File(AppPaths.getWorkspacePath().toOSString());
		if (!directory.exists()) {
			// mkdir creates only the last level, so the parent of the workspace path must already
			// exist.
			directory.mkdir();
		}
		return directory;
	}
	
	/**
	 * Works like createTempFile, but inside the named workspace subdirectory, which is created on
	 * demand.
	 */
	public static File createFileInSubdir(String dirName, String fileName) throws IOException {
		File subdir = getOrCreateSubdir(dirName);
		File tempFile = new File(subdir, fileName);
		if (!tempFile.exists()) {
			tempFile.createNewFile();
		} else {
			tempFile.delete();
			tempFile.createNewFile();
		}
		
		tempFile.deleteOnExit();
		return tempFile;
	}
	
	private static File getOrCreateSubdir(String dirName) {
		File directory = new File(
				AppPaths.getWorkspacePath().toOSString() + File.separator + dirName);
		if (!directory.exists()) {
			directory.mkdir();
		}
		return directory;
	}

	// sciezka do katalogu w projekcie
	public static String getRelativeDirPath(DirType type, String interfaceName) {
		// INTERFACE and SCRIPTS return early. The other listed types nest under the interface
		// folder, e.g. UI with interfaceName main gives interfaces/main/ui.
		String uiDir = "";
		String typeDir = "";
		switch (type) {
		case UI:
			typeDir = "ui";
			break;
		case DIAGRAMS:
			typeDir = "diagrams";
			break;
		case UI_IMAGES:
			typeDir = "ui/images";
			break;
		case INTERFACE:
			return "interfaces" + File.separator + interfaceName;
		case SCRIPTS:
			return "scripts" + File.separator + interfaceName;
		}
		uiDir = "interfaces" + File.separator + interfaceName + File.separator + typeDir;
		return uiDir;
	}

	// sciezka do pliku w projekcie
	public static String getRelativeFilePath(DirType type, String interfaceName, String fileName) {
		// For example, DIAGRAMS, main and d.xml give interfaces/main/diagrams/d.xml with the
		// platform separator.
		return getRelativeDirPath(type, interfaceName) + File.separator + fileName;
	}

	// usuwa katalog projektu
	public static boolean deleteProject(IProject project) {
		// Location and URI are read before project.delete, so the archive path and the directory
		// can still be removed afterwards. An IO or Core failure is logged and reported as false.
		try {
			IPath projectFilePath = project.getLocation().append(project.getName() + "." + "omp");
			URI projectUri = project.getLocationURI();
			project.delete(true, null);
			RecentProjectsManager.getInstance().removeProjectFromListByName(project.getName());

			// The archive sits in the project directory as <name>.omp, and forceDelete runs only
			// if it is still there.
			if (projectFilePath.toFile().exists()) {
				FileUtils.forceDelete(projectFilePath.toFile());
			}

			FileUtils.deleteDirectory(new File(projectUri));
			return true;

		} catch (IOException e) {
			LOG.warn("Can't delete project " + project.getName() + ". IO Exception", e);
			return false;
		} catch (CoreException e) {
			LOG.warn("Can't delete project " + project.getName() + ". Core Exception", e);
			return false;
		}
	}
	
	public static boolean deleteRecursively(File file) {
		// Children are deleted depth first. The first failure stops the walk and returns false,
		// leaving the remaining entries in place.
		if (file.isDirectory()) {
			String[] children = file.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteRecursively(new File(file, children[i]));
				if (!success) {
					return false;
				}
			}
		}

		// The directory is now empty so delete it
		return file.delete();
	}
	
	public static List<File> listProjectArchives() {
		List<File> projectFiles = new LinkedList<File>();
		OmpFileFilter filter = new OmpFileFilter();
		String path = AppPaths.getProjectsDirPath();
		File dir = new File(path);
		LOG.debug("exist: " + dir.exists() + "path: " + dir.getAbsolutePath());
		// listFiles returns null when the directory is missing or cannot be read, and that case
		// yields an empty list.
		final File[] files = dir.listFiles(filter);
		if (files == null) {
			return projectFiles;
		}
		for (File file : files) {
			projectFiles.add(file);
		}
		return projectFiles;
	}
	
	public static String readProjectNameFromArchive(File file) {
		// Stays null unless a name is found; null triggers the fallback below.
		String resultArg = null;

		byte[] buf = new byte[1024];
		ZipInputStream inputStream = null;
		try {
			inputStream = new ZipInputStream(new FileInputStream(file.getPath()));
			ZipEntry entry = inputStream.getNextEntry();

			while (entry != null) {
				// Only the .project entry is read, and every other entry is skipped.
				if (entry.getName().equals(".project") && !entry.isDirectory()) {
					// Reads a single chunk of at most 1024 bytes from the entry, and the name is
					// searched for only in that chunk.
					int n = inputStream.read(buf, 0, 1024);

					if (n > -1) {
						String xml = new String(buf);
						int start = xml.indexOf("<" + nameTag + ">");
						String startTag = "<" + nameTag + ">";
						int end = xml.indexOf("</" + nameTag + ">");
						// For example, <name>demo</name> yields demo.
						resultArg = xml.substring(start + startTag.length(), end);
						break;

					} else {
						// An empty .project entry moves the scan on to the next entry.
						inputStream.closeEntry();
						entry = inputStream.getNextEntry();
					}
				} else {
					entry = inputStream.getNextEntry();
				}
			}

		} catch (Exception e) {
			// Any failure, including a missing name tag that makes substring throw, is logged, and
			// the archive's own name is used instead.
			LOG.error("Error while grabbing project's name form project's file.", e);
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				LOG.warn("Error while closing ZipInputStream after grabbing project's name form project's file.", e);
			}
		}
		if (resultArg == null) {
			// For example, demo.omp falls back to demo.
			resultArg = FilenameUtils.getBaseName(file.getName());
		}

		return resultArg;
	}

}
