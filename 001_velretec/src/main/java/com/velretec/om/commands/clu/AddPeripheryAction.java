package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.commands.general.OpenViewCommand;
import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.periphery2.AddPeripheryDialog;
import com.velretec.om.periphery2.NewPeripheryDialog;
import com.velretec.om.utils.ComparatorRegistry;
import com.velretec.om.utils.TreeRefresher;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.om.views.NavigationView;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Action adding a new periphery to a CLU.
 *
 */
public class AddPeripheryAction extends BaseImageAction {

    /**
     * Window
     */
    private final IWorkbenchWindow window;


    /**
     * Constructor.
     *
     * @param window
     */
    public AddPeripheryAction(final IWorkbenchWindow window) {
        super();
        setEnabled(true);
        setId("com.velretec.om.addPeriphery");
        setActionDefinitionId("com.velretec.om.addPeriphery");
        setText(Messages.toolbar_lblAddPeriphery);
        setToolTipText(Messages.toolbar_tooltipAddPeriphery);
        setImagePath("icons/toolbar/hardware_periphery.png");

        this.window = window;
    }


    @Override
    public void run() {
        NavigationView navView = WorkbenchHelper.getNavigationView();
        Shell shell = WorkbenchHelper.getWindow().getShell();

        // This may be null when nothing is selected. The dialog then decides the target CLU.
        CLU selectedClu = getClickedClu();

        // check project
        IProject project = navView.getProject();
        // Without an open project or any CLU, the action silently does nothing.
        if (project == null) {
            return;
        }

        // check if have clus
        List<CLU> clus = getAllClus();
        if (clus.isEmpty()) {
            return;
        }

        // add new periphery
        NewPeripheryDialog dialog = new NewPeripheryDialog(shell, selectedClu, clus);
        int choice = dialog.open();
        // A cancel, or no periphery being created, leaves the model unchanged.
        if (choice == IDialogConstants.CANCEL_ID || dialog.getCreatedPeriphery() == null) {
            return;
        }
        // The CLU chosen in the dialog becomes the parent, whatever was selected in the tree.
        CLU parent = dialog.getSelectedClu();
        PeripheryCLU periph = dialog.getCreatedPeriphery();

        // add new periphery
        AddPeripheryDialog addPerDiag = new AddPeripheryDialog(shell, periph);
        int optionResp = addPerDiag.open();
        // Cancelling the second dialog also discards the created periphery.
        if(optionResp == IDialogConstants.CANCEL_ID) {
            return;
        }
        TreeModel tree = TreeModel.getInstance();
        ObjectManagerModel oModel = ObjectManagerModel.getInstance();

        // attach to the model
        TreeObject parentItem = tree.getObjectByName(parent.getName(), ObjectType.CLU);
        // The periphery goes into both the object manager tree and the CLU's own periphery list.
        // Both must stay in step.
        TreeObject obj = oModel.addPeriphery(periph, parentItem);
        parent.addPeriphery(periph);
        navView.selectObject(parentItem);

        // refresh the CLU node, so the added object shows under it
        TreeRefresher.refresh(parentItem, true);

        // mark project as changed
        tree.setTreeSaved(false);

        // open instance view
        OpenViewCommand.openObject(obj, project, window);
        refreshMobileInterfaces();
    }


    /**
     * Get all list of clus from the object manager model and
     * sort the list.
     *
     * @return sorted list of CLUs
     */
    private List<CLU> getAllClus() {
        // all clus
        ObjectManagerModel oModel = ObjectManagerModel.getInstance();
        List<CLU> clus = oModel.getAllCluList(false);
        // Sorts, in place, the list returned by the model.
        clus.sort(ComparatorRegistry.cluComparator);

        return clus;
    }


    /**
     * Get CLU associated with currently selected tree object or its parent.
     *
     * @return selected CLU or null
     */
    private CLU getClickedClu() {
        // clicked object
        NavigationView navView = WorkbenchHelper.getNavigationView();
        TreeObject clicked = WorkbenchHelper.getSelectedObject(navView);

        // clicked object or parent
        if (clicked != null && clicked.getType() != ObjectType.CLU) {
            // For a selected child object, the nearest CLU ancestor is used.
            clicked = clicked.getParentWithObjectType(ObjectType.CLU);
        }

        if (clicked != null && clicked.getSpecificObject() instanceof CLU) {
            return (CLU) clicked.getSpecificObject();
        }
        // Null when nothing is selected or no CLU is found above the selection.
        return null;
    }

}
