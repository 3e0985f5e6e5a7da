/*
 * Copies and cleans up the image and script files that pages in the project depend on.
 * copyPageFiles takes a page's menu icon, the backgrounds of its Container children and the image
 * files of its ImageLabel children, copies each into the target interface's ui/images folder
 * through FileLocator, and writes the copied file's name back onto the component.
 * deleteUnusedFiles builds a list of kept paths from the tree model and the script objects. It
 * then deletes each unlisted file under the scripts and interfaces roots, and each interfaces
 * directory that holds no kept path. The other static helpers list paths, delete folder trees,
 * compute CRC32 checksums and read zip comments.
 */
package com.velretec.om.commands.features;

import com.velretec.om.model.Diagram;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.DirType;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.FileLocator;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ImageLabel;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 *
 * Class responsible for copying of resource files that are used by pages.
 *
 * Pages resources list:
 * <ul>
 * <li>interface (page)
 *  <ul><li> menu icon (interfaces/[name]/ui/images)
 *  <li> backgrounds
 *  <li> icons
 *  </ul></li>
 * </ul>
 *
 */

@SuppressWarnings("restriction")
public class PageFileManager {
    /**
     * Shared by all the static methods; several failures below are logged here and not thrown to
     * the caller.
     */
    static private final Logger logger = Logger.getLogger(PageFileManager.class);

    /**
     * Method copies all resources files to new destination.
     * @param interfaceFrom object from which images are copied
     * @param interfaceTo object in which images are stored
     * @throws IOException
     * @throws CoreException
     */
    public static void copyPageFiles(TreeObject interfaceFrom, TreeObject interfaceTo) throws IOException, CoreException {
        ObjectType type = interfaceFrom.getType();
        IProject project = TreeModel.getInstance().getProject();

        // Only a DIAGRAM source has files to copy; any other type is logged at info level and
        // nothing is touched.
        switch (type) {
        case DIAGRAM:
            // If the target is not a DIAGRAM_CONTAINER, nothing is copied and nothing is logged.
            if (interfaceTo.getType() == ObjectType.DIAGRAM_CONTAINER) {
                File from = null;
                File to = null;

                // first the menu icon
                String menuIcon = ((Diagram) interfaceFrom.getSpecificObject()).getIconName();
                if (!menuIcon.isEmpty()) {
                    // The source folder is named after the parent of the source page, that is its
                    // interface, not after the page itself.
                    from = AppContext.getProjectFile(project,
                            FileLocator.getFilePath(DirType.UI_IMAGES, interfaceFrom.getParent().getName(), menuIcon));
                    if (from.exists()) {
                        String dir = AppContext.getProjectPath(TreeModel.getInstance().getProject(),
                                "interfaces", interfaceTo.getName(),
                                "ui/images");
                        // The menu icon's destination is built as interfaces/<target
                        // name>/ui/images under the project path, while the other images go
                        // through copyUiImage and FileLocator.getDirPath.
                        to = FileLocator.copyToDirectory(from.toString(), dir);
                        ((Diagram) interfaceFrom.getSpecificObject()).setIconName(to.getName()); // file copied - need to set it's name
                    } else {
                        // A missing icon is only logged; the background and image copying below
                        // still runs.
                        logger.error("Not found icon for page while copying");
                    }
                }

                // Only the diagram's direct children are inspected; components nested inside a
                // Container are not walked.
                List<VisualBaseComponent> children = ((Diagram) interfaceFrom.getSpecificObject()).getDiagram()
                        .getChildren();
                for (VisualBaseComponent child : children) {
                    String property = "";

                    if (child instanceof Container) {
                        property = ((Container) child).getBackgroundFile();
                        if (!property.isEmpty()) {
                            // Unlike the menu icon, there is no existence check here, so a missing
                            // file is left to FileLocator.copyToDirectory to handle.
                            to = copyUiImage(interfaceFrom.getParent().getName(), interfaceTo.getName(), property);
                            ((Container) child).setBackgroundFile(to.getName()); // file copied - need to set it's name
                        }
                    } else if (child instanceof ImageLabel) {
                        property = ((ImageLabel) child).getFileName();
                        if (!property.isEmpty()) {
                            to = copyUiImage(interfaceFrom.getParent().getName(), interfaceTo.getName(), property);
                            ((ImageLabel) child).setFileName(to.getName()); // file copied - need to set it's name
                        }
                    }
                }
            }
            break;
        default:
            logger.info(String.format("Object %s do not need move any files", interfaceFrom.toString()));
        }
    }

    /**
     * Copy icon from visual to visual (different page)
     * @param interfaceFrom visual from which icon is stored
     * @param interfaceTo visual to which icon is stored
     * @param iconName name the icon
     * @return copied icon file
     * @throws CoreException
     * @throws IOException
     */
    public static File copyUiImage(String interfaceFrom, String interfaceTo, String iconName)
        throws CoreException, IOException
    {
        // Both arguments are interface folder names. The source is resolved to a project file, and
        // the destination is kept as a directory path string.
        File from = AppContext.getProjectFile(TreeModel.getInstance().getProject(),
                FileLocator.getFilePath(DirType.UI_IMAGES, interfaceFrom, iconName));
        String dir = FileLocator.getDirPath(DirType.UI_IMAGES, interfaceTo);
        return FileLocator.copyToDirectory(from.toString(), dir);
    }

    /**
     * Method returns names of all images used by page.
     * @param interfaceObject page object
     * @return list of names of images
     */
    private static List<String> collectImageNames(TreeObject interfaceObject) {
        // Holds bare file names, not paths: component images in child order first, then the menu
        // icon. Duplicates are kept.
        List<String> files = new LinkedList<String>();
        // Anything other than a page diagram is logged and yields an empty list.
        if (interfaceObject.getType() != ObjectType.DIAGRAM) {
            logger.error("Not specified object diagram to check the files which uses page");
        } else {
            List<VisualBaseComponent> children = ((Diagram) interfaceObject.getSpecificObject()).getDiagram().getChildren();
            for (VisualBaseComponent child : children) {
                String property = "";
                if (child instanceof Container) {
                    property = ((Container) child).getBackgroundFile();
                } else if (child instanceof ImageLabel) {
                    property = ((ImageLabel) child).getFileName();
                }
                if (!property.isEmpty()) {
                    files.add(property);
                }
            }

            // menu icon
            String menuIcon = ((Diagram) interfaceObject.getSpecificObject()).getIconName();
            if (!menuIcon.isEmpty()) {
                files.add(menuIcon);
            }
        }
        return files;
    }

    /**
     * Returns true when the whole pass runs, and false if any Throwable escapes. A single file or
     * directory that can't be deleted is only logged and does not change the result.
     */
    public static boolean deleteUnusedFiles() {
        try {
            List<IPath> usedPaths = new LinkedList<>();
            // Each child of the visual diagrams root is treated as an interface, and its own
            // children as that interface's pages.
            List<TreeObject> children = TreeModel.getInstance().getVisualDiagramsRootTree().getChildren();
            IProject project = TreeModel.getInstance().getProject();
            // For each interface, its config.xml, its menu image and the ui/images folder path
            // itself are kept.
            for (TreeObject interfaceObject : children) {
                // add config.xml
                usedPaths.add(project
                        .getFolder(FileLocator.getDirPath(DirType.INTERFACE, interfaceObject.getName()))
                        .getRawLocation().append("config.xml"));
                // add interface image
                usedPaths
                        .add(project
                                .getFolder(FileLocator.getDirPath(DirType.UI_IMAGES, interfaceObject.getName()))
                                        .getRawLocation().append(TreeObjectAccessors.getDiagramContainer(interfaceObject).getMenuImageName()));

                // interface/ui/images folder
                usedPaths.add(project.getFolder(FileLocator.getDirPath(DirType.INTERFACE, interfaceObject.getName()))
                        .getRawLocation().append("ui/images"));

                // For each page, the diagram file named after the page is kept, plus its icon and
                // every image from collectImageNames. The icon is added twice, which does no harm
                // to the contains check.
                for (TreeObject page : interfaceObject.getChildren()) {
                    // page file location
                    usedPaths.add(project.getFolder(FileLocator.getDirPath(DirType.DIAGRAMS, interfaceObject.getName())).getRawLocation()
                            .append(page.getName()));
                    // add page icon
                    String menuIcon = ((Diagram) page.getSpecificObject()).getIconName();
                    if (!menuIcon.isEmpty()) {
                        usedPaths.add(project
                                .getFolder(FileLocator.getDirPath(DirType.UI_IMAGES, interfaceObject.getName()))
                                        .getRawLocation().append(menuIcon));
                    }
                    // add page resource files
                    for (String rlatifeFile : collectImageNames(page)) {
                        usedPaths.add(project
                                .getFolder(FileLocator.getDirPath(DirType.UI_IMAGES, interfaceObject.getName()))
                                        .getRawLocation().append(rlatifeFile));
                    }
                }
            }

            // add script files and their diagrams, at the paths the project is saved and loaded with
            for (TreeObject clu : ObjectManagerModel.getInstance().getAllCluObjectList(true, false)) {
                // For each script, both its file and the matching file with ".vd" appended are
                // kept.
                for (TreeObject script : clu.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER).getChildren()) {
                    String scriptPath = ((Script) script.getSpecificObject()).getPath();
                    usedPaths.add(project.getFile(scriptPath).getRawLocation());
                    usedPaths.add(project.getFile(scriptPath + ".vd").getRawLocation());
                }
            }

            // check root directories
            for (IPath path : listProjectFiles()) {
                // This pass removes regular files only; directories are left to the second pass.
                // Because contains uses IPath equality, a file survives only if its listed path
                // equals a kept path exactly.
                if (path.toFile().isFile()) {
                    if (!usedPaths.contains(path)) {
                        // A plain delete is tried first, then FileUtils.forceDelete. If that also
                        // fails, the file stays and only a warning is logged.
                        if (!path.toFile().delete()) {
                            try {
                                // try to forcibly delete file
                                FileUtils.forceDelete(path.toFile());
                            } catch (IOException e) {
                                logger.warn("Can't delete unused file form project. ", e);
                            }
                        }
                    }
                }
            }

            // check interfaces
            // delete unused directories
            String rootPath = FileLocator.getRootPath("interfaces", "");
            // Holds every interfaces subfolder together with all of its descendants. If the root
            // can't be listed, listFiles gives null, the loop throws, and the outer catch returns
            // false.
            List<IPath> interfaces = new LinkedList<>();
            for (File file : new File(rootPath).listFiles()) {
                interfaces.addAll(listAllPaths(file));
                interfaces.add(new Path(file.getPath()));
            }
            // listAllPaths puts descendants before their directory, and each top folder is added
            // after its contents, so deeper directories are checked first. Once a parent is
            // deleted, any of its entries still pending fail isDirectory and are skipped.
            for (IPath path : interfaces) {
                if (path.toFile().isDirectory()) {
                    boolean hit = false;

                    for (IPath usedPath : usedPaths) {
                        // A directory survives when its path is a segment-wise prefix of any kept path. For
                        // example, the kept file interfaces/A/ui/images/x.png keeps interfaces/A,
                        // interfaces/A/ui and interfaces/A/ui/images.
                        if (path.isPrefixOf(usedPath)) {
                            hit = true;
                            break;
                        }
                    }

                    // No kept path lies under this directory, so deleting it with all its contents
                    // can't remove a kept file.
                    if (!hit) {
                        try {
                            // try to forcibly delete directory (even if it contains files)
                            FileUtils.deleteDirectory(path.toFile());
                        } catch (IOException e) {
                            logger.warn("Can't delete unused directory form project. ", e);
                        }
                    }
                }
            }

            return true;
        } catch (Throwable t) {
            // Any failure stops the rest of the pass, and deletions already made are not undone.
            logger.warn(t.getMessage(), t);
            return false;
        }
    }

    /**
     * The scripts root is walked whole, but the interfaces root is walked one subfolder at a time.
     * Loose files lying directly in the interfaces root are therefore never listed and never
     * deleted.
     */
    private static List<IPath> listProjectFiles() {
        List<IPath> files = new LinkedList<IPath>();
        // all paths under the scripts and interfaces folders
        String scriptsRootPath = FileLocator.getRootPath("scripts", "");
        // If the scripts root is missing or is not a directory, listAllPaths adds nothing.
        files.addAll(listAllPaths(new File(scriptsRootPath)));

        String interfaceRoot = FileLocator.getRootPath("interfaces", "");
        File[] interfaceFolders = new File(interfaceRoot).listFiles();
        if (interfaceFolders != null) {
            for (File dir : interfaceFolders) {
                files.addAll(listAllPaths(dir));
            }
        }

        return files;
    }

    /**
     * Lists both files and directories below the argument, each directory after its own contents,
     * and leaves out the argument itself. For example, a folder a holding b/c.png gives
     * [a/b/c.png, a/b].
     */
    public static List<IPath> listAllPaths(File directory) {
        List<IPath> paths = new LinkedList<>();
        if (!directory.isDirectory())
            return paths;
        for (File file : directory.listFiles()) {
            if (file.isDirectory()) {
                paths.addAll(listAllPaths(file));
            }
            paths.add(new Path(file.getPath()));
        }

        return paths;
    }

    public static List<String> listRelativePaths(File directory, File file) {
        List<String> paths = new LinkedList<String>();
        if (!file.isDirectory())
            return paths;
        for (File sub : file.listFiles()) {
            if (sub.isDirectory()) {
                paths.addAll(listRelativePaths(directory, sub));
            } else {
                String root = directory.getPath();
                paths.add(sub.getPath().replace(root, "").replaceAll("\\\\", "/"));
            }
        }

        return paths;
    }

    /**
     * Deletes a folder's contents depth first and then the folder itself, carrying on past
     * failures. Returns false if the path can't be listed as a directory, in which case nothing is
     * deleted, or if any delete call reports failure.
     */
    public static boolean deleteRecursively(String path) {
        boolean allDeleted = true;
        File file = new File(path);
        if (file.listFiles() == null) {
            return false;
        }
        for (File fileForDelete : file.listFiles()) {
            if (fileForDelete.isDirectory()) {
                if (!deleteRecursively(fileForDelete.getPath())) { // delete recursive
                    allDeleted = false;
                }
            }
            if (!fileForDelete.delete()) { // and remove directory
                allDeleted = false;
            }
        }
        if (!file.delete()) { // remove main directory
            allDeleted = false;
        }
        return allDeleted;
    }

    /**
     * If any direct child is not writable, returns true and deletes nothing; only direct children
     * are checked, not nested ones. A path that can't be listed returns false.
     */
    public static boolean deleteIfWritable(String path) {
        File file = new File(path);
        if (file.listFiles() == null) {
            return false;
        }
        for (File fileToCheckIfAllowToChange : file.listFiles()) {
            if (!fileToCheckIfAllowToChange.canWrite()) {
                return true; // contains READ-ONLY files!
            }
        }
        return deleteRecursively(path);
    }

    /**
     * Reads the file in 64 KiB chunks into a CRC32. A missing or unreadable file, or a failed
     * close, results in 0.
     */
    public static long computeCrc(String location) {
        FileInputStream in = null;
        long crcVal = 0;

        File file = new File(location);
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[1024 * 64];
            int count = 0;
            CRC32 checksum = new CRC32();
            while ((count = in.read(buffer)) != -1) {
                checksum.update(buffer, 0, count);
            }
            crcVal = checksum.getValue();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                // a failed close yields no checksum
                return 0;
            }
        }

        return crcVal;
    }

    public List<String> getEntries() {
        return null;
    }


    /**
     * Each name is joined to the directory with the platform separator. Names that don't exist are
     * skipped, and the result of delete is ignored.
     */
    public static void deleteFiles(List<String> files, String directory) {
        for (String file : files) {
            File target = new File(directory + File.separator + file);
            if (target.exists()) {
                target.delete();
            }
        }

    }

    /**
     * Returns the zip's comment. It returns null when the archive has no comment or can't be
     * opened or read, and those failures are logged at warn level.
     */
    public static String readZipComment(File zipFile) {
        try {
            // try-with-resources closes the ZipFile before the comment is returned.
            try (ZipFile isZipFile = new ZipFile(zipFile)) {
                return isZipFile.getComment();
            }
        } catch (FileNotFoundException fe) {
            logger.warn("File not found " + zipFile.getAbsolutePath());
            return null;
        } catch (Exception e) {
            logger.warn("Error reading comment from zip" + e);
            return null;
        }
    }
}
