/*
 * Adds a new page diagram to an interface's diagram container and, by default, opens it in an
 * editor. A caller may preset the parent container, a resolution and whether editors open;
 * otherwise run uses the navigation selection and the container's own resolution. The created page
 * inherits the container's beacon zone and skin name, gets a generated background file, and has
 * its dirty flags updated. The editor is opened through a ProgressDialog running OpenEditorsTask,
 * which reads createdPage and window from this command through package access.
 */
package com.velretec.om.commands.interfaces;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.DirType;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.FileLocator;
import com.velretec.om.utils.save.TreeHelper;
import com.velretec.om.views.NavigationView;
import com.velretec.vb.generation.DiagramFactory;
import com.velretec.vb.model.VisualBuilderUtils;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchWindow;

public class NewVisualDiagramCommand extends ImageAction {

	/**
	 * parentTree is reset to null at the end of run and on every cancel, so a value given to
	 * setParentTree applies to one run only.
	 */
	private TreeObject parentTree;
	private boolean openEditors = true;
	/**
	 * When null, the background file is built from the container's resolution instead.
	 */
	private Dimension resolution;
	TreeObject createdPage;
	final IWorkbenchWindow window;

	public NewVisualDiagramCommand(IWorkbenchWindow window) {
		setEnabled(true);
		setId("com.velretec.vb.newVisualDiagram");
		setActionDefinitionId("com.velretec.vb.newVisualDiagram");
		setText(Messages.toolbar_lblNewPage);
		setToolTipText(Messages.toolbar_tooltipNewPage);
		applyImage("icons/toolbar/new_diagram.png");
		this.window = window;
	}

	@Override
	public void run() {
		NavigationView view = AppContext.getNavigationView();
		IProject project = AppContext.getProject(window.getShell());

		if (parentTree == null) {
			parentTree = AppContext.getSelectedObject(view);
		}
		// A preset or selected page is replaced by its DIAGRAM_CONTAINER ancestor.
		if (parentTree.getType() != ObjectType.DIAGRAM_CONTAINER) {
			parentTree = parentTree.getParentWithObjectType(ObjectType.DIAGRAM_CONTAINER);
		}
		if (parentTree == null) {
			return;
		}
		ImageDescriptor icon = ImageLoader.getImageDescriptor("icons/banners/strona_dla_interfejsu.jpg");
		String defaultValue = generatePageName(parentTree);
		String label = Messages.window_newpage_hdrGivePageName;
		String title = Messages.toolbar_lblNewPage;

		String diagramName = AppContext.showInputDialog(title, label, defaultValue, null, icon, parentTree.getName());
		if (diagramName == null) {
			parentTree = null;
			return;
		}
		// Re-prompts, without a default value, until the name is not already a child of the
		// container or the user cancels.
		while (parentTree.hasChild(diagramName)) {
			label = Messages.window_addvisualdiagram_hdrPageNameExists;
			title = Messages.window_addvisualdiagram_hdrNewPageName;
			diagramName = AppContext.showInputDialog(title, label, null, icon);
			if (diagramName == null) {
				parentTree = null;
				return;
			}
		}
		createdPage = VisualBuilderUtils.createVisualBuilderPageDiagram(diagramName, parentTree, resolution);

		TreeObject treeObjectParent = createdPage.getParent();
		DiagramContainer diagramContainer = (DiagramContainer) treeObjectParent.getSpecificObject();

		Diagram diagram = (Diagram) createdPage.getSpecificObject();
		// The new page's main container copies the beacon zone and skin name from its parent
		// container.
		diagram.getDiagram().getMainContainer().setBeaconZone(diagramContainer.getBeaconZone());
		diagram.getDiagram().getMainContainer().setAppSkinName(diagramContainer.getAppSkinName());

		String imagesPath = FileLocator.getDirectoryPath(DirType.UI_IMAGES, createdPage.getParent().getName());
		if (resolution != null) {
			diagram.getDiagram().getMainContainer().setBackgroundFile(DiagramFactory.getInstance().createBackgroundFile(
				diagramContainer.getAppSkinName(), resolution, imagesPath));
		} else {
			diagram.getDiagram().getMainContainer().setBackgroundFile(DiagramFactory.getInstance().createBackgroundFile(
				diagramContainer.getAppSkinName(), diagramContainer.getResolution(), imagesPath));
		}

		TreeHelper.updateDirtyFlags(createdPage, true);

		// The tree nodes are expanded and refreshed before the editor is opened.
		if (openEditors) {
			TreeObject vbTree = TreeModel.getInstance().getVisualDiagramsRootTree();
			NavigationView navigationView = AppContext.getNavigationView();
			navigationView.expandObject(treeObjectParent);
			navigationView.expandObject(createdPage);
			navigationView.refreshElement((Object) vbTree);

			final ProgressDialog progressDialog = new ProgressDialog(window.getShell(), "Opening editors");
			progressDialog.runInBackground(false, new OpenEditorsTask(this, project));
		}
		parentTree = null;
	}

	/**
	 * Returns "page" plus the smallest counter, starting at 1, not already used as a child name.
	 * Children page1 and page2 give page3; children page1 and page3 give page2.
	 */
	private String generatePageName(TreeObject parentDiagramContainer) {
		String baseName = "page";
		int counter = 1;
		List<String> existingNames = new LinkedList<String>();
		List<TreeObject> children = parentDiagramContainer.getChildren();
		for (TreeObject childrenTree : children) {
			existingNames.add(childrenTree.getName());
		}
		while (true) {
			if (!existingNames.contains(baseName + counter)) {
				break;
			}
			counter++;
		}
		return baseName + counter;
	}

	public void setResolution(Dimension resolution) {
		this.resolution = resolution;
	}

	public void setParentTree(TreeObject parentTree) {
		this.parentTree = parentTree;
	}

	public void setOpenEditors(boolean openEditors) {
		this.openEditors = openEditors;
	}

	public TreeObject getCreatedPage() {
		return this.createdPage;
	}

}
