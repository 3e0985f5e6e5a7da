/*
 * Lets the user add a periphery object to a CLU in the active project. A selection dialog picks
 * the CLU and the periphery type, and a second dialog asks for the name. The object manager model
 * then creates the periphery under the tree's CLU. After creation the navigation tree is
 * refreshed, dirty flags are updated from the new object, the tree is marked unsaved and the new
 * object is opened. Finally every open mobile interface editor has its device model updated.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.commands.general.OpenViewCommand;
import com.velretec.om.dialogs.AddPeripheryDialog;
import com.velretec.om.dialogs.SelectObjectDialog;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.mobile.gui.MobileInterfaceEditor;
import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryObjects;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.TreeHelper;
import com.velretec.om.views.NavigationView;

import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * A command to add a new periphery to a CLU.
 *
 */
public class AddPeripheryCommand extends ImageAction {

    /**
     * Needed only to open the new periphery's view at the end of run.
     */
    private final IWorkbenchWindow workbenchWindow;

    private static final Logger logger = Logger.getLogger(AddPeripheryCommand.class);

    /**
     * Creates a new AddPeripheryCommand.
     * 
     * @param window - the workbench window.
     */
    public AddPeripheryCommand(IWorkbenchWindow window) {
        setEnabled(true);
        setId("com.velretec.om.addPeriphery");
        setActionDefinitionId("com.velretec.om.addPeriphery");
        setText(Messages.toolbar_lblAddPeriphery);
        setToolTipText(Messages.toolbar_tooltipAddPeriphery);
        applyImage("icons/toolbar/hardware_periphery.png");

        this.workbenchWindow = window;
    }

    /**
     * Returns at once when there is no project. When the navigation view's selected type is CLU,
     * only that CLU is offered; otherwise every CLU from the model is listed. The early returns
     * after a "-1" type or an empty name also skip the editor refresh at the end.
     */
    @Override
    public void run() {
        NavigationView navigationView = AppContext.getNavigationView();
        IProject activeProject = navigationView.getProject();
        if (activeProject == null) {
            return;
        }

        List<CLU> cluList;
        if (navigationView.getSelectedObjectType() == ObjectType.CLU) {
            TreeObject selectedObject = AppContext.getSelectedTreeObject(navigationView);
            // A selection below a CLU is walked up to its CLU ancestor.
            if (selectedObject.getType() != ObjectType.CLU) {
                selectedObject = selectedObject.getParentWithObjectType(ObjectType.CLU);
            }
            cluList = Collections.singletonList((CLU) selectedObject.getSpecificObject());
        } else {
            cluList = ObjectManagerModel.getInstance().getAllCluList(false);
        }
        // With no CLUs no dialog opens, but the editors are still refreshed.
        if (cluList.size() > 0) {
            Shell shell = AppContext.getActiveWindow().getShell();
            SelectObjectDialog typeDialog = new SelectObjectDialog(shell, cluList);
            typeDialog.open();

            String type = typeDialog.getSelectedTypeName();
            if ("-1".equals(type)) {
                return;
            }

            CLU clu = typeDialog.getSelectedClu();

            // check in tree model for the same clu
            TreeObject treeClu = TreeModel.getInstance().getObjectByName(clu.getName(), ObjectType.CLU);
    
            // The dialog is given the tree model's CLU, found by name, so the periphery is
            // attached to the object held in the tree. The type string is parsed as a number to
            // pick the periphery type.
            AddPeripheryDialog dialog = new AddPeripheryDialog(shell, (CLU) treeClu.getSpecificObject(),
                    PeripheryObjects.getTypeByValue(Integer.valueOf(type)));
            dialog.open();

            String objectName = dialog.getObjectName();

            if (objectName.isEmpty()) { // no name given
                return;
            }

            try {
                TreeObject treeObject;
                
                // Thermostats also take the source and control picked in the dialog; every other
                // type needs only its type, name and parent CLU.
                if (Integer.valueOf(type) == PeripheryObjects.THERMOSTAT.getValue()) {
                    treeObject = ObjectManagerModel.getInstance().addThermostatToCLUObject(type, objectName, treeClu,
                                dialog.getSelectedSource(), dialog.getSelectedControl());
                } else {
                    treeObject = ObjectManagerModel.getInstance().addPeripheryToCLUObject(type, objectName, treeClu);
                }
                
                // The parent is refreshed so the new child appears under it.
                navigationView.refreshObject((Object) treeClu); // needs to refresh parent
                TreeHelper.updateDirtyFlags(treeObject, true);
                TreeModel.getInstance().setTreeSaved(false);
                
                // open new periphery
                OpenViewCommand.openObject(treeObject, activeProject, workbenchWindow);
            } catch (UnsupportedCLUException e) {
                // The error path opens nothing and leaves the tree's saved state untouched.
                logger.error("Selected CLU is not supported", e);
                CustomMessageDialog.showError(AppContext.getActiveWindow().getShell(), 
                        Messages.message_notsupportedclu_lblTitle, Messages.message_notsupportedclu_lblThisCLU);
            }
        }
        refreshEditors();
    }

    /**
     * Refresh all editor parts.
     */
    private void refreshEditors() {
        // getEditor(false) does not restore editors that have not been created yet; it returns
        // null for them, which the instanceof check skips.
        for (IEditorReference editor : PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getActivePage().getEditorReferences()) {
            IEditorPart e = editor.getEditor(false);
            if (e instanceof MobileInterfaceEditor) {
                MobileInterfaceEditor template = (MobileInterfaceEditor) e;
                template.getInterfaceModel().getDeviceRepository().updateModel();
            }
        }
    }
}
