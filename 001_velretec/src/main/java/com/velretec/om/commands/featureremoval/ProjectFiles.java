/*
 * File-system helpers for the current project: importing a UI image, deleting the contents of the
 * "scripts" and "interfaces" folders, recursive listing and deletion, CRC32 checksums, reading a
 * zip comment and writing a string to a file. deleteUnusedFiles uses collectUnusedPaths and
 * listAllPaths, deleting files first and directories afterwards. Path resolution and the import
 * are delegated to the same-named class in com.velretec.om.utils.files, which is always called by
 * its fully qualified name.
 */
package com.velretec.om.commands.featureremoval;

import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.DirType;
import com.velretec.om.utils.files.WorkbenchHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.zip.CRC32;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class ProjectFiles {
    private static final Logger logger = Logger.getLogger(ProjectFiles.class);


    /**
     * Locates the image for the given format under scaleDirectoryParent in the TreeModel's
     * project, imports it into the UI image directory for scaleDirectory, and returns the file
     * that importFileToProject gives back.
     */
    public static File getUiImageFile(String format, String scaleDirectory, String scaleDirectoryParent) throws CoreException, IOException {
        File jFile = WorkbenchHelper.getFileLocation(TreeModel.getInstance().getProject(), com.velretec.om.utils.files.ProjectFiles.getRelativeFilePath(DirType.UI_IMAGES, format, scaleDirectoryParent));
        String destination = com.velretec.om.utils.files.ProjectFiles.getRelativeDirPath(DirType.UI_IMAGES, scaleDirectory);
        return com.velretec.om.utils.files.ProjectFiles.importFileToProject(jFile.toString(), destination);
    }
    /**
     * Deletes the paths from collectUnusedPaths, then every directory under "interfaces", logging
     * and skipping failures on single items. It returns false only when an error escapes that
     * per-item handling. For example, if "interfaces" cannot be listed, requireNonNull throws and
     * the Throwable catch logs the error.
     */
    public static boolean deleteUnusedFiles() {
        try {
            List<IPath> unusedPaths = collectUnusedPaths();

            for (IPath p : unusedPaths) {
                // Directories start as deleted = true, so this loop skips them and leaves them to
                // the second phase. Only files whose plain delete fails fall back to
                // FileUtils.forceDelete.
                boolean deleted = true;
                if (p.toFile().isFile()) {
                    deleted = p.toFile().delete();
                }

                if (!deleted) {
                    try {
                        FileUtils.forceDelete(p.toFile());
                    } catch (IOException ex) {
                        logger.warn("Can't delete unused file form project. ", ex);
                    }
                }
            }

            List<IPath> directories = new LinkedList<>();
            String interfacesDir = com.velretec.om.utils.files.ProjectFiles.resolveProjectFilePath("interfaces", "");
            File dir = new File(interfacesDir);
            // Each top-level folder is added after its own nested entries, so deeper directories
            // are handled before their parents.
            for (File d : Objects.requireNonNull(dir.listFiles())) {
                directories.addAll(listAllPaths(d));
                directories.add(new Path(d.getPath()));
            }

            for (IPath directory : directories) {
                if (directory.toFile().isDirectory()) {
                    try {
                        FileUtils.deleteDirectory(directory.toFile());
                    } catch (IOException ex) {
                        logger.warn("Can't delete unused directory form project. ", ex);
                    }
                }
            }
            return true;
        } catch (Throwable ex) {
            logger.warn(ex.getMessage(), ex);
        }
        return false;
    }

    /**
     * Gathers all files and subdirectories under "scripts" and inside each child of "interfaces".
     * The "interfaces" children themselves are not included, and children that are plain files add
     * nothing.
     */
    private static List<IPath> collectUnusedPaths() {
        List<IPath> paths = new LinkedList<>();
        String projectDir = com.velretec.om.utils.files.ProjectFiles.resolveProjectFilePath("scripts", "");
        paths.addAll(listAllPaths(new File(projectDir)));
        String interfacesDir = com.velretec.om.utils.files.ProjectFiles.resolveProjectFilePath("interfaces", "");
        File[] interfaceDirs = new File(interfacesDir).listFiles();
        if (interfaceDirs != null) {
            for (File d : interfaceDirs) {
                paths.addAll(listAllPaths(d));
            }
        }
        return paths;
    }



    /**
     * Lists depth-first, adding a subdirectory's contents before the subdirectory itself; an
     * argument that is not a directory gives an empty list. For example, for a/ containing
     * b/c.txt, the result is a/b/c.txt, then a/b.
     */
    public static List<IPath> listAllPaths(File dirPath) {
        List<IPath> paths = new LinkedList<>();
        if (!dirPath.isDirectory())
            return paths;

        for (File f : Objects.requireNonNull(dirPath.listFiles())) {
            if (f.isDirectory()) {
                paths.addAll(listAllPaths(f));
            }
            paths.add(new Path(f.getPath()));
        }
        return paths;
    }

    /**
     * Lists files only, removing the baseDir path text and turning backslashes into forward
     * slashes. For example, base C:\p and file C:\p\x\y.txt give "/x/y.txt". String.replace
     * removes every occurrence of the base text, not only a leading one.
     */
    public static List<String> listRelativePaths(File baseDir, File dirPath) {
        List<String> relativePaths = new LinkedList<>();
        if (!dirPath.isDirectory())
            return relativePaths;

        for (File f : Objects.requireNonNull(dirPath.listFiles())) {
            if (f.isDirectory()) {
                relativePaths.addAll(listRelativePaths(baseDir, f));
            } else {
                String basePath = baseDir.getPath();
                String path = f.getPath().replace(basePath, "");
                relativePaths.add(path.replaceAll("\\\\", "/"));
            }
        }
        return relativePaths;
    }

    /**
     * Deletes the tree bottom-up and carries on after failures, returning false if any single
     * delete failed. A path that cannot be listed, being missing or not a directory, returns false
     * and nothing is deleted.
     */
    public static boolean deleteRecursively(String dir) {
        File dirFile = new File(dir);
        if (dirFile.listFiles() == null)
            return false;

        boolean success = true;
        for (File file : Objects.requireNonNull(dirFile.listFiles())) {
            if (file.isDirectory()) {
                if (!deleteRecursively(file.getPath()))
                    success = false;
            } else if (!file.delete())
                success = false;
        }
        if (!dirFile.delete())
            success = false;

        return success;
    }

    /**
     * Only direct children are checked. If any of them is not writable, it returns true and
     * deletes nothing; otherwise it returns the result of deleteRecursively.
     */
    public static boolean deleteIfWritable(String dir) {
        File dirFile = new File(dir);
        if (dirFile.listFiles() == null)
            return false;

        for (File f : dirFile.listFiles()) {
            if (!f.canWrite())
                return true;
        }

        return deleteRecursively(dir);
    }

    /**
     * Feeds the file to a CRC32 in 64 KiB chunks. A read error leaves the value at 0, and an error
     * on close also returns 0, so a result of 0 cannot be told apart from a real checksum of 0.
     */
    public static long computeCrc32(String filePath) {
        FileInputStream stream = null;
        File sourceFile;
        long value = 0L;
        sourceFile = new File(filePath);
        try {
            stream = new FileInputStream(sourceFile);
            CRC32 crc = new CRC32();
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                crc.update(buffer, 0, read);
            }
            value = crc.getValue();
        } catch (IOException ignored) {

        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                return 0;
            }
        }
        return value;
    }

    public List<String> getEntries() {
        return null;

    }

    /**
     * Each entry is resolved under profileRoot. File.delete removes only files or empty
     * directories, and its result is not checked.
     */
    public static void deleteFiles(List<String> directories, String profileRoot) {
        for (String dir : directories) {
            File dirElement = new File(profileRoot + File.separator + dir);
            if (dirElement.exists()) {
                dirElement.delete();
            }
        }
    }

    /**
     * Returns the archive comment, or null when there is none or the file cannot be opened; errors
     * are logged at warn level.
     */
    public static String readZipComment(final File zipFile) {
        String comment = null;
        try (ZipFile zip = new ZipFile(zipFile)) {
            comment = zip.getComment();
        } catch (FileNotFoundException fnfe) {
            logger.warn("File not found " + zipFile.getAbsolutePath());
        } catch (Exception e) {
            logger.warn("Error reading comment from zip" + e);
        }
        return comment;
    }

    /**
     * Overwrites the file with the string encoded in the platform default charset, since
     * getBytes() is called without a charset.
     */
    public static void writeStringToFile(String content, File file) throws IOException {
        try (FileOutputStream fr = new FileOutputStream(file)) {
            fr.write(content.getBytes());
        }
    }
}
