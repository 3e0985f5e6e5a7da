/*
 * Imports a page saved in a ".vd" file into the interface that is selected in the navigation tree,
 * or into the interface that contains the selected item. run finds the target interface and reads
 * the file so it can check the page size against the interface resolution. It then picks a unique
 * page name, creates the page node and attaches the page loaded from the file path. copyImages
 * then copies the images that page references into the interface's image folder and updates the
 * page to use the copied names.
 */
package com.velretec.om.commands.interfaces;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.commands.general.OpenViewCommand;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.DirType;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.DiagramMigrator;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.FileLocator;
import com.velretec.om.views.NavigationView;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ImageLabel;
import com.velretec.vb.model.VisualBuilderUtils;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.EnumSet;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Imports interface from file on disk.
 */
public class AddVisualDiagramAction extends ImageAction {
    /**
     * Its shell is the parent of the action's dialogs, and the new page is opened in this window.
     */
    private final IWorkbenchWindow window;
    private static final Logger logger = Logger.getLogger(AddVisualDiagramAction.class);

    public AddVisualDiagramAction(IWorkbenchWindow window) {
        setEnabled(true);
        setId("com.velretec.vb.addVisualDiagram");
        setText(Messages.toolbar_lblImportPage);
        setToolTipText(Messages.toolbar_tooltipImportPage);
        applyImage("icons/toolbar/import_diagram.png");
        this.window = window;
    }

    @Override
    public void run() {
        VisualPageDiagram diagram;

        NavigationView navigationView = AppContext.getNavigationView();
        IProject project = AppContext.getProject(window.getShell());
        // Without a project there is nowhere to put the page, so the action ends without a
        // message.
        if (project == null) {
            return;
        }
        try {
            TreeObject interfaceObject = AppContext.getSelectedObject(navigationView);

            // A page or other child may be selected, so the code walks up to the nearest diagram
            // container; if there is none, the next check ends the action.
            if (interfaceObject.getType() != ObjectType.DIAGRAM_CONTAINER) {
                interfaceObject = interfaceObject.getParentWithObjectType(ObjectType.DIAGRAM_CONTAINER);
            }

            if (interfaceObject == null) {
                return;
            }

            File file = AppContext.chooseFile(window.getShell(), Messages.window_addvisualdiagram_hdrChoosePage, "*.vd");
            if (file != null) {
                ObjectInputStream objectInput = null;
                InputStream fileInput = null;
                try {
                    fileInput = FileUtils.openInputStream(file);
                    objectInput = new ObjectInputStream(fileInput);
                    // The filter is installed before readObject, so it applies to every object in
                    // the stream; a rejected class comes out as an exception and leads to the
                    // migration branch.
                    objectInput.setObjectInputFilter(DiagramMigrator.DIAGRAM_FILTER);
                    diagram = (VisualPageDiagram) objectInput.readObject();
                } catch (Exception e) {
                	// fall back to migrating a page saved in an older format
                	diagram = DiagramMigrator.migrateVisualPage(file);
                	// Opening, filtering, reading and casting failures all arrive here; the user
                	// sees an error only when the migrator also returns nothing.
                	if(diagram == null) {
                		logger.warn("Error while loading diagram from this file.", e);
                		CustomMessageDialog.showError(window.getShell(), Messages.message_errorreadfile_lblTitle, Messages.message_errorreadfile_lblErrorReadFileDiagram);
                		return;
                	}
                } finally {
                    // Closing the object stream also closes the file stream under it; closeQuietly
                    // still closes fileInput when the ObjectInputStream constructor failed and
                    // objectInput stayed null.
                    try {
                        if (objectInput != null) {
                            objectInput.close();
                        }
                    } catch (IOException ex) {
                    	logger.warn("Error while closing ObjectInputStream after adding VisualDiagram form disk", ex);
                    }
                    IOUtils.closeQuietly(fileInput);
                }

                DiagramContainer container = (DiagramContainer) interfaceObject.getSpecificObject();
                // Width and height must both match, so a page of 800x480 is rejected by an
                // interface of 480x800; this runs before any node is created, so a mismatch leaves
                // the tree unchanged.
                if (!diagram.getSize().equals(container.getResolution())) {
                	logger.warn("Resolution doesn't match to the interface. File resolution : " + diagram.getSize().width
                			+ "x" + diagram.getSize().height);
					CustomMessageDialog.showError(AppContext.getActiveWindow().getShell(), 
							Messages.message_errorresolution_lblTitle,
							Messages.message_errorresolution_lblMessage);
                	return;
                }

                // The first name tried is the file name with its extension, such as "main.vd";
                // while a sibling uses that name the user is asked again, and a cancelled prompt
                // (null) ends the import.
                String name = file.getName();
                while (interfaceObject.hasChild(name)) {
                    name = AppContext
                            .promptName(Messages.window_addvisualdiagram_hdrNewPageName, Messages.window_addvisualdiagram_hdrPageWithTheSameNameExists, null);
                    if (name == null) {
                        return;
                    }
                }
                TreeObject page = VisualBuilderUtils.createVisualBuilderPageDiagram(name, interfaceObject, null);

                // The page stored in the node is a second read of the file through
                // VisualBuilderUtils; copyImages rewrites the image references of this stored
                // copy.
                VisualPageDiagram diagramToSet = VisualBuilderUtils.getVisualDiagramFromFile(file.getPath());
                ((Diagram) page.getSpecificObject()).setDiagram(diagramToSet);

                // When some images are missing, the page is still kept and opened; only an error
                // is shown.
                if (!copyImages(file.getPath(), page)) {
                    CustomMessageDialog.showError(window.getShell(), Messages.common_lblCreateFileError,
                            Messages.common_lblCreateFileErrorMsg);
                }
                navigationView.refreshObject((Object) interfaceObject);

                OpenViewCommand.openObject(page, project, window);
                AppContext.refreshTree(interfaceObject.getParent(), EnumSet.of(ObjectType.DIAGRAM_CONTAINER));
            }
        } catch (Exception e) {
	    	logger.error("Error while creating file on disk", e);
			CustomMessageDialog.showError(window.getShell(), Messages.common_lblCreateFileError, 
					Messages.common_lblCreateFileErrorMsg);
        }
    }

    /**
     * Looks for source images in "ui/images" under the file's grandparent folder; for
     * "/work/proj/pages/main.vd" that is "/work/proj/ui/images". A failed image is logged, marks
     * the result false, and the next image is tried. Returns false at once when the folder is
     * absent.
     */
    private boolean copyImages(String path, TreeObject page) {
        IProject project = AppContext.getProject(window.getShell());
        String destination = FileLocator.getDirPath(DirType.DIAGRAMS, page.getParent().getName());
        IPath dstPath = project.getFolder(destination).getRawLocation().append(page.getName());

        Diagram dg = (Diagram) page.getSpecificObject();
        VisualPageDiagram vdiagram = dg.getDiagram();
        boolean success = true;
        File fPath = new File(path);
        String defaultBackground = "";
        String absoluteDirPath = fPath.getParentFile().getParent() + '/' + "ui/images";
        File dir = new File(absoluteDirPath);
        if (!dir.exists()) {
        	logger.error("Can't find directory of images used by the inserted page.");
            return false;
        }

        String uiImagesDir = FileLocator.getDirPath(DirType.UI_IMAGES, page.getParent().getName());

        // Only the page's direct children are checked, and only Container backgrounds and
        // ImageLabel files among them.
        for (VisualBaseComponent mainThing : vdiagram.getChildren()) {
            defaultBackground = "";
            if (mainThing instanceof Container) {
                defaultBackground = ((Container) mainThing).getBackgroundFile();
                if (!defaultBackground.isEmpty()) {
                    IPath child = new Path(dir.getPath()).append(defaultBackground);
                    File file = child.toFile();
                    if (!file.exists()) {
                        success = false;
                        logger.error("Not found file to copy used by site");
                        continue;
                    }

                    File temp = new File("");
                    try {
                        // The reference is set to the name of the file that copyFile returns, so
                        // the container points at the copy in the interface folder.
                        temp = FileLocator.copyFile(file.toString(), uiImagesDir);
                    } catch (Exception e) {
                        success = false;
                        logger.error("Error while copying file used by site: ", e);
                        continue;
                    }
                    ((Container) mainThing).setBackgroundFile(temp.getName());
                }
            } else if (mainThing instanceof ImageLabel) {
                // The same lookup, copy and rename as for container backgrounds, applied to the
                // image of an ImageLabel.
                defaultBackground = ((ImageLabel) mainThing).getFileName();
                if (!defaultBackground.isEmpty()) {
                    IPath child = new Path(dir.getPath()).append(defaultBackground);
                    File file = child.toFile();
                    if (!file.exists()) {
                        success = false;
                        logger.error("Not found file to copy used by site");
                        continue;
                    }

                    File temp = new File("");
                    try {
                        temp = FileLocator.copyFile(file.toString(), uiImagesDir);
                    } catch (Exception e) {
                        success = false;
                        logger.error("Error while copying file used by site: ", e);
                        continue;
                    }
                    ((ImageLabel) mainThing).setFileName(temp.getName());
                }
            }
        }
        IPath child;
        File temp;
        // The page icon is handled like the component images, but a missing file or a failed copy
        // leaves the icon name unchanged.
        String iconFileName = ((Diagram) page.getSpecificObject()).getIconName();
        if (!iconFileName.isEmpty()) {
            child = new Path(dir.getPath()).append(iconFileName);
            File file = child.toFile();
            if (!file.exists()) {
                success = false;
                logger.error("Not found file to copy used by site");
            } else {
                temp = new File("");
                try {
                    temp = FileLocator.copyFile(file.toString(), uiImagesDir);
                    ((Diagram) page.getSpecificObject()).setIconName(temp.getName());
                } catch (Exception e) {
                    success = false;
                    logger.error("Error while copying file used by site: ", e);
                }
            }
        }
        // The parent node is flagged dirty, refreshed and opened whether or not every copy
        // succeeded.
        TreeObject parentPage = page.getParent();
        if (parentPage != null) {
            parentPage.setDirty(true);
            AppContext.refreshTree(parentPage, EnumSet.of(ObjectType.DIAGRAM_CONTAINER));
            OpenViewCommand.openObject(parentPage, project, AppContext.getActiveWindow());
        }
        return success;
    }

}
