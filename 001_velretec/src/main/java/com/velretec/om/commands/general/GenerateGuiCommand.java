/*
 * Builds a visual GUI from the CLU objects in the object tree. run first checks that at least one
 * CLU and a default skin exist. It then reduces the navigation selection to CLU and CONTAINER
 * objects and builds a detached copy of the top-level tree without removed nodes. It marks the
 * selected copies and opens the generator settings dialog. On OK, components and a diagram are
 * created in the project, and the diagram is revealed in navigation. Its child editors open under
 * a progress dialog, and the user is offered to send the interface. Choosing back in the settings
 * dialog switches to the auto-generate wizard, whose abort returns to the settings dialog.
 */
package com.velretec.om.commands.general;

import com.velretec.Messages;
import com.velretec.om.autogenerate.AutoGenerateWizard;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.commands.interfaces.SendInterfaceCommand;
import com.velretec.om.dialogs.GeneratorSettingsDialog;
import com.velretec.om.dialogs.InterfaceEditDialog;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.model.CLU;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.ui.CustomWizardDialog;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.views.NavigationView;
import com.velretec.vb.generation.DiagramFactory;
import com.velretec.vb.controls.ControlFactory;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.skins.AppSkin;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Generates a visual GUI for the CLU objects.
 *
 */
public class GenerateGuiCommand extends ImageAction {

    /**
     * Package-visible because OpenEditorRunnable reaches this window through its parent task's
     * generator field.
     */
    final IWorkbenchWindow workbenchWindow;
	
    private static final Logger LOG = Logger.getLogger(GenerateGuiCommand.class);

    /**
     * Constructor.
     *
     * @param workbenchWindow
     */
    public GenerateGuiCommand(final IWorkbenchWindow workbenchWindow) {
        this.workbenchWindow = workbenchWindow;
        setEnabled(true);
        setId("com.velretec.om.generateGUI");
        setText(Messages.toolbar_lblGenerateGUI);
        setToolTipText(Messages.toolbar_lblGenerateGUI);
        applyImage("icons/toolbar/gui.png");
    }

    @Override
    public void run() {
        ObjectManagerModel model = ObjectManagerModel.getInstance();
        // The list only serves as a guard here; generation works from the tree copy built below,
        // not from this list.
        List<TreeObject> clu = model.getAllCluObjectList(false, false);

        if (clu.isEmpty()) {
            CustomMessageDialog.showInfo(workbenchWindow.getShell(),
                    Messages.message_lackcluobjects_lblTitle,
                    Messages.message_lackcluobjects_lblMessage);
            return;
        }
        
        // Without a default skin no visual controls can be generated, so the command stops after
        // informing the user.
        if (ControlFactory.getDefaultSkin() == null)
        {
            CustomMessageDialog.showInfo(workbenchWindow.getShell(),
                    Messages.common_lblNoAppSkin,
                    Messages.message_noappskin_lblNotFoundAppSkin);
                return;
        }

        NavigationView navigation = AppContext.getNavigationView();
        // The navigation selection is filtered in place, so it holds CLU ancestors and containers
        // only; when it is null, nothing is filtered and every copy is preselected below.
        List<TreeObject> selectedObjects = AppContext.getSelectedObjects(navigation);
        if (selectedObjects != null) {
            filterSelection(selectedObjects);
        }

        /*
         * Construct model from a copy of the object tree, skipping removed objects.
         */
        List<TreeObject> treeObjects = new LinkedList<TreeObject>();
        // Only the direct children of the objects root are iterated; each one is copied with its
        // whole subtree.
        List<TreeObject> items = TreeModel.getInstance().getObjectsRootTree().getChildren();

        for (TreeObject treeObject : items) {
            if (treeObject.isRemoved()) {
                continue;
            }
            // Selection flags set below change only these copies, while the specific objects
            // inside are shared with the live tree.
            treeObjects.add(copyTreeObject(treeObject));
        }
        if (treeObjects == null) {
            return;
        }

        // The same rule is applied to the top-level copies, so only CLU and CONTAINER roots are
        // passed to the settings dialog.
        filterSelection(treeObjects);
      
        /* Try to select objects in the tree. */
        if ((selectedObjects != null) && (selectedObjects.size() > 0)) {
            // A copy is matched to the filtered navigation selection by equals (name and specific
            // object), recursively through each copied subtree.
            for (TreeObject item : treeObjects) {
                updateSelection(item, selectedObjects);
            }
        } else {
            // With no usable selection, every top-level copy is selected, and nested copies keep
            // the flags copied from their originals.
            for (TreeObject treeObject : treeObjects) {
                treeObject.setSelected(true);
            }
        }
        generateSimpleGui(treeObjects);
    }

    @SuppressWarnings("unused")
	private void showAutoGeneratorDialog(List<TreeObject> treeObjects) {
        // Reached when the user presses back in the settings dialog. On OK, the chosen root opens
        // in the interface editor in app-skin mode, sending is offered, and the tree is marked
        // unsaved. Abort returns to the simple generator with the same copies, while a plain
        // cancel does nothing.
        AutoGenerateWizard wizard = new AutoGenerateWizard(treeObjects);
        CustomWizardDialog dialog = new CustomWizardDialog(workbenchWindow.getShell(), wizard,
                WindowId.AUTOGENERATOR_GUI);
        dialog.create();

        if (dialog.open() == Window.OK) {
            TreeObject selectedParent = wizard.getSelectedRoot();
            IWorkbenchWindow window = workbenchWindow;
            InterfaceEditDialog interfaceEditDialog =
                new InterfaceEditDialog(window.getShell(), selectedParent);
            interfaceEditDialog.setAppSkinMode(true);
            interfaceEditDialog.open();
            sendZipInterface(selectedParent);
            TreeModel.getInstance().setTreeSaved(false);
        } else if (wizard.isAborted()) {
            // Wizard aborted - use simple generator.
            generateSimpleGui(treeObjects);
        }
    }

    /**
     * Opens the settings dialog over the tree copies. On OK, DiagramFactory builds components for
     * the objects selected there, and createAndOpenVisualDiagram creates and opens the diagram. On
     * cancel, the wizard is shown only if back was requested.
     */
    private void generateSimpleGui(List<TreeObject> treeObjects) {
        GeneratorSettingsDialog dialog =
            new GeneratorSettingsDialog(workbenchWindow.getShell(), treeObjects);
        int returnCode = dialog.open(); // Opens the GeneratorSettingsDialog window.

        if (returnCode == Window.OK) {
            /* Use the local modified model. */
            List<TreeObject> selectedObjectsFromGeneratorSettingsDialog = dialog.getSelectedObjects();

            // The three checked failures (instantiation, access and CoreException from diagram
            // creation) are handled alike: they are logged and an error dialog is shown.
            try {
                /*
                 * Instantiate software components - visual representations of selected CLU objects.
                 */
                List<ContainerComponent> components =
                    DiagramFactory.getInstance().createComponents(
                        selectedObjectsFromGeneratorSettingsDialog);
                createAndOpenVisualDiagram(dialog.getSkin(), dialog.getDimension(), components,
                    dialog.getDiagramName());
            } catch (InstantiationException e) {
                LOG.error("Error while using simple generating GUI.", e);
                CustomMessageDialog.showError(workbenchWindow.getShell(),
                    Messages.common_lblError, Messages.message_errorgeneratorgui_lblMessage);
            } catch (IllegalAccessException e) {
                LOG.error("Error while using simple generating GUI.", e);
                CustomMessageDialog.showError(workbenchWindow.getShell(),
                    Messages.common_lblError, Messages.message_errorgeneratorgui_lblMessage);
            } catch (CoreException e) {
                LOG.error("Error while using simple generating GUI.", e);
                CustomMessageDialog.showError(workbenchWindow.getShell(),
                    Messages.common_lblError, Messages.message_errorgeneratorgui_lblMessage);
            }
            // The catch blocks fall through, so the tree is marked unsaved after any OK, even when
            // generation failed.
            TreeModel.getInstance().setTreeSaved(false);
        } else {
            // This path and the wizard's abort path can call each other repeatedly as long as the
            // user keeps choosing back and abort.
            if (dialog.isBackRequested()) {
                showAutoGeneratorDialog(treeObjects);
            }
        }
    }
    
	/**
	 * Asks first; on yes, the object is selected in navigation and a fresh SendInterfaceCommand
	 * for the same window is run while that object is selected.
	 */
	private void sendZipInterface(TreeObject selectedParent) {
        NavigationView navigation = AppContext.getNavigationView();
		if (CustomMessageDialog.askYesNo(workbenchWindow.getShell(),
        	Messages.common_lblQuestion, Messages.message_sendzipinterface_lblConfirm)) {
            navigation.selectObject(selectedParent);
            new SendInterfaceCommand(workbenchWindow).run();
        }
	}

    /**
     * Clone tree object, will duplicate properties and children.
     * @param object tree object.
     * @return cloned tree object.
     */
    private TreeObject copyTreeObject(final TreeObject object) {
        // Copies get id -1 instead of the original id. The name, type, specific object and
        // selected flag are carried over.
        TreeObject nodeCopy = new TreeObject(-1, object.getName(), object.getType());
        nodeCopy.setSpecificObject(object.getSpecificObject());
        nodeCopy.setSelected(object.isSelected());

        // For a CLU, two synthetic containers are added before the real children: one holds a node
        // per embedded feature, the other a node per defined feature, each wrapping the feature
        // object. These nodes exist only in the copy.
        if (object.getType() == ObjectType.CLU) {
            CLU clu = TreeObjectAccessors.getClu(object);
            TreeObject embeddedFeaturesParent = new TreeObject(-1,
                    Messages.common_lblEmbeddedFeatures, ObjectType.EMBEDDED_FEATURES_CONTAINER);
            nodeCopy.addChild(embeddedFeaturesParent);
            for (EmbeddedFeature embeddedFeature : clu.getEmbeddedFeatures()) {
                TreeObject embeddedFeatureData = new TreeObject(-1, embeddedFeature.getName(),
                        ObjectType.EMBEDDED_FEATURE);
                embeddedFeatureData.setSpecificObject(embeddedFeature);
                embeddedFeaturesParent.addChild(embeddedFeatureData);
            }
            TreeObject
                    definedFeaturesParent =
                    new TreeObject(-1, Messages.common_lblDefinedFeatures,
                            ObjectType.DEFINED_FEATURES_CONTAINER);
            nodeCopy.addChild(definedFeaturesParent);
            for (DefinedFeature definedFeature : clu.getDefinedFeaturesList()) {
                TreeObject definedFeatureData = new TreeObject(-1, definedFeature.getName(),
                        ObjectType.DEFINED_FEATURE);
                definedFeatureData.setSpecificObject(definedFeature);
                definedFeaturesParent.addChild(definedFeatureData);
            }
        }

        // Removed children are skipped at every depth, as top-level removed objects are in run.
        for (TreeObject child : object.getChildren()) {
            if (child.isRemoved()) {
                continue;
            }
            nodeCopy.addChild(copyTreeObject(child));
        }
        return nodeCopy;
    }

    /**
     * Filtering selection: each object is replaced by its CLU ancestor, if it has one, and only
     * CLU and CONTAINER objects are kept.
     * @param selection
     */
    private void filterSelection(List<TreeObject> selection) {
        if (selection == null) {
            return;
        }
        // The caller's list is rebuilt in place, so its old contents are copied first. For
        // example, [input under CLU A, A, container C, script S without a CLU ancestor] becomes
        // [A, A, C, S] and then [A, A, C].
        List<TreeObject> copySelection = new LinkedList<TreeObject>(selection);
        selection.clear();
        /* Transform each element to its ancestor CLU. */
        for (TreeObject object : copySelection) {
            TreeObject ancestor = object.getParentWithObjectType(ObjectType.CLU);
            if (ancestor != null) {
                selection.add(ancestor);
            } else {
                selection.add(object);
            }
        }
        /* Find nodes which are not CLU or CONTAINER objects. */
        Collection<TreeObject> notCluOrContainers = new LinkedList<TreeObject>();

        // Non-matching objects are collected first and removed afterwards, because removing while
        // iterating the same list would throw a ConcurrentModificationException.
        for (TreeObject object : selection) {
            if ((object.getType() != ObjectType.CLU) && (object.getType() != ObjectType.CONTAINER)) {
                notCluOrContainers.add(object);
            }
        }
        /*
         * Remove the found objects so the list contains CLUs or CONTAINERs only (the required
         * objects).
         */
        for (TreeObject object : notCluOrContainers) {
            // remove drops one equal element per call, so each collected non-CLU entry removes one
            // occurrence. Duplicate CLUs, like A above, stay.
            selection.remove(object);
        }
    }

    /**
     * Check if the container holds an object equal to obj (a copy equals its original).
     *
     * @param obj object.
     * @param container list container.
     * @return true if the container holds an equal object.
     */
    @SuppressWarnings("rawtypes")
	private Boolean containsIdentity(final Object obj, final List container) {
        // Matching uses equals, not reference identity, which lets a copied node match its
        // original in the selection.
        for (Object o : container) {
            if (o.equals(obj)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Update tree's selection using selectedObjects. After using this function nodes contained in
     * selectedObjects will have their selection state updated.
     * @param node tree.
     * @param selectedObjects elements used to update selection state.
     */
    private void updateSelection(final TreeObject node, final List<TreeObject> selectedObjects) {
        // Every node in the subtree is set, so copies not found in the selection are explicitly
        // deselected, overriding the flag copied from the original.
        node.setSelected(containsIdentity(node, selectedObjects));
        for (TreeObject child : node.getChildren()) {
            updateSelection(child, selectedObjects);
        }
    }

    private void createAndOpenVisualDiagram(final AppSkin skin,
                                            final Dimension canvasSize,
                                            final List<ContainerComponent> items,
                                            final String newDiagramName)
                                                                        throws CoreException {
        // The diagram container is created in the tree's project, and the visual diagrams root is
        // selected so the new container can be revealed. A CoreException here reaches the catch in
        // generateSimpleGui.
        IProject project = TreeModel.getInstance().getProject();
        TreeObject
                parentContainer =
                    DiagramFactory.getInstance().createDiagram(project, skin, canvasSize, items,
                        newDiagramName);
        TreeObject visualDiagramsRoot = TreeModel.getInstance().getVisualDiagramsRootTree();
        NavigationView navigation = AppContext.getNavigationView();
        navigation.selectObject(visualDiagramsRoot);
        navigation.getCurrentViewer().reveal(parentContainer);

        // Each child of the new container is opened by OpenChildEditorsTask, which passes every
        // open to the UI thread.
        new ProgressDialog(workbenchWindow.getShell(), "Opening editors")
                .runInBackground(false, new OpenChildEditorsTask(this, parentContainer, project));

		sendZipInterface(parentContainer);
    }
}
