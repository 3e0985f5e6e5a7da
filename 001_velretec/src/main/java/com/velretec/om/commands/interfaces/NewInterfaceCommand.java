/*
 * Creates a new interface, a diagram container, under the visual builder tree. run refuses to
 * start without a current app skin, climbs from the selection to the VISUAL_BUILDER node, and asks
 * for a name checked by InterfaceNameValidator against getExistingNames. It then creates the
 * folders and the container, stamps the container with the current skin name, refreshes the
 * navigation tree, opens the new container, and saves its config XML with the project cipher key.
 */
package com.velretec.om.commands.interfaces;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.commands.general.OpenViewCommand;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.views.NavigationView;
import com.velretec.vb.skins.ControlFactory;
import com.velretec.vb.model.VisualBuilderUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;

public class NewInterfaceCommand extends ImageAction {
    private final IWorkbenchWindow window;
    private static final Logger log = Logger.getLogger(NewInterfaceCommand.class);

    public NewInterfaceCommand(IWorkbenchWindow window) {
        setEnabled(true);
        setId("com.velretec.vb.newVisualDiagramContainer");
        setText(Messages.toolbar_lblAddInterface);
        setToolTipText(Messages.toolbar_tooltipAddInterface);
        applyImage("icons/toolbar/diagram_container.png");
        this.window = window;
    }

    @Override

    public void run() {
        if (ControlFactory.getCurrentAppSkin() == null) {
            CustomMessageDialog.showInfo(this.window.getShell(), Messages.common_lblNoAppSkin,
                Messages.message_noappskin_lblNotFoundAppSkinCreateInterface);
            return;
        }

        NavigationView navigationView = AppContext.getNavigationView();
        IProject project = AppContext.getProject(window.getShell());
        // The cipher key is read before the try block, so a failure here is not turned into the
        // create-file error dialog.
        CipherKey key = TreeModel.getInstance().getProjectProperties().getProjectCipherKey();

        try {
            TreeObject treeObject = AppContext.getSelectedObject(navigationView);
            // Any selection inside the visual builder tree resolves to its VISUAL_BUILDER
            // ancestor. With no such ancestor, nothing happens and no message is shown.
            if (treeObject.getType() != ObjectType.VISUAL_BUILDER) {
                treeObject = treeObject.getParentWithObjectType(ObjectType.VISUAL_BUILDER);
            }
            if (treeObject != null) {
                InputDialog dialog = new InputDialog(
                        this.window.getShell(),
                        Messages.toolbar_lblAddInterface,
                        Messages.action_enter_interface_name, "",
                        new InterfaceNameValidator(this));
                if (dialog.open() == Window.OK) {
                    // The new file goes in the project's interfaces folder; a null result ends the
                    // command quietly.
                    File file = AppContext.getNewFile(project, "interfaces", dialog.getValue());
                    if (file != null) {
                        VisualBuilderUtils.createNeededFolders(file, project);
                        // The interface takes the file's name as returned by getNewFile, not the
                        // raw dialog text.
                        String interfaceName = file.getName();
                        TreeObject treeObjectSub = VisualBuilderUtils.createVisualBuilderInterface(interfaceName);
                        DiagramContainer diagramContainer = (DiagramContainer) treeObjectSub.getSpecificObject();
                        diagramContainer.setAppSkinName(ControlFactory.getCurrentAppSkin().getName());
                        navigationView.refreshElement((Object) treeObject);
                        OpenViewCommand.openObject(treeObjectSub, project, window);
                        // The config XML is saved after the editor is opened, using the key read
                        // at the start of run.
                        CreateZipInterfaceCommand.saveConfigXml(key, treeObjectSub);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the creation steps is logged and reported with one generic
            // create-file error, whichever step failed.
            log.error("Error while creating file on disk", e);
            CustomMessageDialog.showError(this.window.getShell(), Messages.common_lblCreateFileError,
                Messages.common_lblCreateFileErrorMsg);
        }
    }

    /**
     * Collects the names of DIAGRAM_CONTAINER nodes that are direct children of the visual
     * diagrams root. If the root is not a VISUAL_BUILDER node, the set is empty and only the
     * empty-name check applies. The set is rebuilt on every call, and JFace calls the validator
     * whenever the dialog text changes.
     */
    final Set<String> getExistingNames() {
        HashSet<String> existingNames = new HashSet<String>();
        TreeObject vbTree = TreeModel.getInstance().getVisualDiagramsRootTree();
        if (vbTree.getType() == ObjectType.VISUAL_BUILDER) {
            for (TreeObject treeObject : vbTree.getChildren()) {
                if (treeObject.getType() == ObjectType.DIAGRAM_CONTAINER) {
                    existingNames.add(treeObject.getName());
                }
            }
        }
        return existingNames;
    }
}
