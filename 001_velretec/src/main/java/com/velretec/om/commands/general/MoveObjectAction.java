/*
 * Drag-and-drop action that places the selected tree objects into a target container as links.
 * run() first rejects the whole selection, with an info dialog, when any selected link already
 * sits in a container whose name equals the target's. The paste mode of the first selected object
 * decides the rest: only LINK mode goes on, and any other mode returns without changes. Each
 * object then gets a new link built through ObjectManagerModel and added to the target. An object
 * that is itself a link is first detached from its old container, with a ContainerRenameCommand
 * run for it, and the new link is built from the object found by its id.
 */
package com.velretec.om.commands.general;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.commands.rename.ContainerRenameCommand;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.TreeObjectRules;
import com.velretec.om.utils.TransferMode;
import com.velretec.om.views.NavigationView;

import java.util.List;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;

public class MoveObjectAction extends ImageAction {

    /**
     * Kept as the caller passed it; its first element decides the paste mode for the whole
     * selection.
     */
    private final List<TreeObject> selectedObjects;
    private final TreeObject targetContainer;
    private final Shell shell;
    /**
     * Not final because it is assigned in run() from the first selected object rather than in the
     * constructor.
     */
    private TransferMode transferType;
    private final NavigationView navigationView;

    public MoveObjectAction(IWorkbenchWindow window, List<TreeObject> selectedObjects, TreeObject ontoParent, NavigationView navigationView) {
        this.selectedObjects = selectedObjects;
        this.targetContainer = ontoParent;
        this.navigationView = navigationView;
        this.shell = window.getShell();
    }

    @Override
    public void run() {
        // An empty selection is a no-op; this check also guards the get(0) call below.
        if (selectedObjects.isEmpty()) {
            return;
        }

        for (TreeObject selectedObject : selectedObjects) {
            // Containers are compared by name, not by identity: a link under a container named
            // Lights, dropped on any container named Lights, stops the whole run before anything
            // is changed.
            if (selectedObject.isLink() && selectedObject.getParent().getName().equals(targetContainer.getName())) {
                CustomMessageDialog.showInfo(
                        shell,
                        Messages.message_draganddrop_lblTitle,
                        String.format(Messages.message_draganddrop_error_link_already_in_container,
                                selectedObject.getName(),
                                targetContainer.getName()));
                return;
            }
        }

        // Only the first object's mode is checked; the remaining objects are handled with that
        // same mode.
        transferType = TreeObjectRules.getPasteMode(selectedObjects.get(0));
        if (transferType != TransferMode.LINK) {
            return;
        }
        TreeObject newTreeObject;
        String oldContainer;
        for (TreeObject selectedObject : selectedObjects) {
            newTreeObject = selectedObject;
            if (transferType == TransferMode.LINK) {
                if (newTreeObject.isLink()) {
                    // an existing link is moved: drop it from its old container and link the original object
                    oldContainer = newTreeObject.getParent().getName();
                    // Runs while the link is still attached, with the old and target container
                    // names and the name of the object the link points to.
                    new ContainerRenameCommand(oldContainer, targetContainer.getName(), newTreeObject.getSpecificObject().getName(), shell).run();
                    newTreeObject.getParent().removeChild(newTreeObject);
                    // The lookup uses the id of the selected link, and its result replaces the
                    // detached link as the source of the new link.
                    newTreeObject = TreeModel.getInstance().getTreeObjectById(selectedObject.getId());
                }
                newTreeObject = ObjectManagerModel.getInstance().createLinkToObject(newTreeObject);
            }
            // Every object lands in the target as a newly created link, never as the selected node
            // itself.
            targetContainer.addChild(newTreeObject);
            // The views refresh after each added object, so a selection of three objects triggers
            // three refreshes.
            navigationView.refreshViewers(true, false);
        }
    }


}
