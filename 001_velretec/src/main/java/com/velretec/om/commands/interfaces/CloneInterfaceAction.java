/*
 * Clones the selected interface, with its pages and image folder, under a name and resolution
 * chosen in CloneInterfaceDialog. run resolves the selection to an interface node, opens the
 * dialog, clones the container and creates a new tree node, which it stores in clonedInterface.
 * clonePage and copyInterfaceFiles both read that field, so they must run after
 * createInterfaceObject. Then the pages are cloned at a size that fits the orientation, each page
 * gets the new beacon zone, the files are created on disk and the config XML is saved with the
 * project cipher key.
 */
package com.velretec.om.commands.interfaces;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.dialogs.CloneInterfaceDialog;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.DirType;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.FileLocator;
import com.velretec.om.views.NavigationView;
import com.velretec.vb.model.VisualBuilderUtils;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.vb.properties.model.SkinProperties;
import com.velretec.vb.skins.BackgroundGenerator;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Clones interface.
 */
public class CloneInterfaceAction extends ImageAction {
	private final IWorkbenchWindow window;
	private static final Logger logger = Logger.getLogger(CloneInterfaceAction.class);
	/**
	 * Node of the interface being created by the current run; set before any page is cloned.
	 */
	private TreeObject clonedInterface;

	public CloneInterfaceAction(IWorkbenchWindow window) {
		setEnabled(true);
		setId("com.velretec.om.cloneInterface");
		setActionDefinitionId("com.velretec.om.cloneInterface");
		setText(Messages.message_clone_interface);
		setToolTipText(Messages.message_clone_interface);
		applyImage("icons/vb/action16.png");

		this.window = window;
	}

	@Override
	public void run() {
		NavigationView nav = null;
		IProject project = null;

		project = TreeModel.getInstance().getProject();
		nav = AppContext.getNavigationView();

		if (AppContext.isInterfaceSelected()) {
			TreeSelection sel = (TreeSelection) nav.getSite().getSelectionProvider().getSelection();
			TreeObject selObj = (TreeObject) sel.getFirstElement();
			// When a page is selected, its parent is taken, so the interface that owns the page is
			// cloned.
			if (selObj.getSpecificObject() instanceof com.velretec.om.model.Diagram) {
				selObj = selObj.getParent();
			}

			DiagramContainer interfaceObj = (DiagramContainer) selObj.getSpecificObject();
			CloneInterfaceDialog dialog = new CloneInterfaceDialog(window.getShell(), interfaceObj, selObj.getName());

			int returnCode = dialog.open();
			if (returnCode == Window.CANCEL) {
				return;
			}

			// The clone takes the resolution from the dialog; a missing resolution name ends with
			// an error before any tree node exists.
			DiagramContainer diagramContainer = interfaceObj.clone();
			diagramContainer.setResolution(dialog.getResolution());
			String resolutionName = dialog.getSelectedResolutionName();
			if (resolutionName == null) {
				CustomMessageDialog.showError(window.getShell(), Messages.common_lblError,
						Messages.message_clone_interface_error);
				return;
			}
			diagramContainer.setResolutionName(resolutionName);

			this.clonedInterface = createInterfaceObject(dialog.getInterfaceName(), diagramContainer);
			nav.refreshObject((Object) TreeModel.getInstance().getVisualDiagramsRootTree());

			DiagramContainer diagC = (DiagramContainer) selObj.getSpecificObject();

			// If one page fails, the method returns with the new interface node and the pages
			// cloned so far left in the tree, and no interface files are created.
			for (TreeObject page : selObj.getChildren()) {
				try {
					clonePage(page);
				} catch (Exception e) {
					logger.error("Error cloning page " + page.getName(), e);
					CustomMessageDialog.showError(window.getShell(), Messages.common_lblError,
							Messages.message_clone_interface_error);
					return;
				}
			}

			// Each cloned page is given the beacon zone of the new container.
			for (TreeObject child : clonedInterface.getChildren()) {
				Diagram dia = (Diagram) child.getSpecificObject();
				VisualPageDiagram page = dia.getDiagram();
				page.getMainContainer().setBeaconZone(diagramContainer.getBeaconZone());
			}

			try {
				// The unique diagram container is created before the images are copied; an
				// exception in either step returns before the config XML is saved.
				VisualBuilderUtils.createUniqueDiagramContainer(project, clonedInterface.getName());
				copyInterfaceFiles(project, selObj, diagC, diagramContainer);
			} catch (CoreException | IOException e) {
				CustomMessageDialog.showError(window.getShell(), Messages.common_lblError,
						Messages.message_clone_interface_error);
				logger.error("Error creating interface files ", e);
				return;
			}

			CreateZipInterfaceCommand.saveConfigXml(TreeModel.getInstance().getProjectProperties().getProjectCipherKey(),
					clonedInterface);
		} else {
			CustomMessageDialog.showError(window.getShell(), Messages.common_lblError,
					Messages.message_clone_interface_error);
		}
	}

	/**
	 * Copies the whole UI images folder of the source interface into the clone's folder. If the
	 * resolution name changed, a default background is generated in that folder for the new skin
	 * and resolution. It is set on each page whose main container skin is named
	 * "defaultBackground"; the other pages keep their copied backgrounds.
	 */
	private void copyInterfaceFiles(IProject project, TreeObject selObj, DiagramContainer oldInterface, DiagramContainer newInterface)
			throws IOException {
		String imagesSrcFolder = FileLocator.getDirPath(DirType.UI_IMAGES, selObj.getName());
		String imagesDstFolder = FileLocator.getDirPath(DirType.UI_IMAGES, clonedInterface.getName());

		File source = new File(project.getLocation().toString() + "/" + imagesSrcFolder);
		File destination = new File(project.getLocation().toString() + "/" + imagesDstFolder);
		FileUtils.copyDirectory(source, destination);

		if (!oldInterface.getResolutionName().equals(newInterface.getResolutionName())) {
			logger.info("Changed resolution, adding defaultBackrounds if possible");
			String uiImagesPath = FileLocator.getDirPath(DirType.UI_IMAGES, clonedInterface.getName());
			String defaultBackground = BackgroundGenerator.getInstance().generateDefaultBackground(newInterface.getAppSkinName(),
					newInterface.getResolution(), uiImagesPath);
			for (TreeObject diagrams : clonedInterface.getChildren()) {
				Diagram d = (Diagram) diagrams.getSpecificObject();
				SkinProperties props = d.getDiagram().getMainContainer().getSkin();
				if ((props != null) && ("defaultBackground".equals(props.getSkinName())))
					d.setBackgroundFileName(defaultBackground);
			}
		}
	}

	/**
	 * The sequence counter is incremented before it is read, so each call uses a fresh id; the
	 * node is marked dirty and registered both under the visual diagrams root and in the model.
	 */
	private TreeObject createInterfaceObject(final String name, final DiagramContainer diagramContainer) {
		TreeModel.getInstance().incrementSeqValue();
		int id = TreeModel.getInstance().getSeqValue();

		TreeObject child = new TreeObject(Integer.valueOf(id), name, ObjectType.DIAGRAM_CONTAINER);
		child.setDirty(true);
		child.setSpecificObject(diagramContainer);

		TreeModel.getInstance().getVisualDiagramsRootTree().addChild(child);
		TreeModel.getInstance().addObject(child);

		return child;
	}

	private void clonePage(TreeObject page) throws CloneNotSupportedException {
		DiagramContainer diagramContainer = (DiagramContainer) clonedInterface.getSpecificObject();

		TreeModel.getInstance().incrementSeqValue();
		int id = TreeModel.getInstance().getSeqValue();
		TreeObject clone = new TreeObject(Integer.valueOf(id), page.getName(), ObjectType.DIAGRAM);

		// swap dimensions so they match the interface orientation
		Dimension dim = diagramContainer.getResolution();
		// A vertical interface with 1280x800 gives pages of 800x1280, and a horizontal one with
		// 800x1280 gives 1280x800; a resolution that already fits is used as is.
		if (!diagramContainer.getVerticalOrientation() && (dim.height > dim.width)) {
			dim = new Dimension(dim.height, dim.width);
		} else if (diagramContainer.getVerticalOrientation() && (dim.height < dim.width)) {
			dim = new Dimension(dim.height, dim.width);
		}

		clone.setSpecificObject(((Diagram) page.getSpecificObject()).clone(dim));

		clonedInterface.addChild(clone);
		TreeModel.getInstance().addObject(clone);

		// Child indexes are recomputed after every page that is added.
		VisualBuilderUtils.refreshVisualBuilderInterfaceChildsIndex(clonedInterface);
	}
}
