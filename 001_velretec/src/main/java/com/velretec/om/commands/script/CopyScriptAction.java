package com.velretec.om.commands.script;

import com.velretec.om.utils.TreeRefresher;
import com.velretec.om.utils.save.AppContext;
import com.velretec.Messages;
import com.velretec.om.commands.rename.ScriptNameValidator;
import com.velretec.om.dialogs.CopyObjectDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.views.NavigationView;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Creates a new script by copying an existing one. A dialog prompts the user for
 * script name and location.
 * 
 */
public class CopyScriptAction extends ScriptCreationCommand {

    private static final Logger logger = Logger.getLogger(CopyScriptAction.class);

    public CopyScriptAction(final IWorkbenchWindow window) {
        super();
        setId("com.velretec.om.commands.scripts.CopyScriptAction");
        setText(Messages.toolbar_lblCopyScript);
        setToolTipText(Messages.toolbar_lblCopyScript);

        this.window = window;
    }

    @Override
    public void run() {

        NavigationView navigationView = AppContext.getNavigationView();

        IProject project = AppContext.getActiveProject(window.getShell());
        if (project == null) {
            return;
        }

        // Precondition: the selected tree object holds a Script. The cast below is not covered by
        // the try block.
        TreeObject selectedObject = navigationView.getSelectedObject();
        Script script = (Script) selectedObject.getSpecificObject();

        String oldScriptName = selectedObject.getName();

        try {

            List<CLU> cluList = getCluList(selectedObject);

            String scriptName = script.getName();
            // The dialog is pre-filled with the source script's name. The CLU list has the owning
            // CLU first, so it is the default target.
            CopyObjectDialog dialog = new CopyObjectDialog(window.getShell(), cluList, Messages.window_copyscript_hdrGiveScriptName, Messages.common_lblCopiedScriptName, scriptName,
                    WindowId.NEW_SCRIPT, new ScriptNameValidator());

            // The user presses OK
            if (dialog.open() != Window.OK) {
                return;
            }

            // get user input
            String name = dialog.getName();
            CLU clu = dialog.getSelectedClu();

            // Create file
            TreeObject scriptObject = createScript(clu, name, navigationView);

            // The new name entered by the user is passed as the name to apply after copying the
            // attributes.
            copyScriptToObject(scriptObject, script, name, navigationView);

            TreeRefresher.refreshObject(scriptObject, true);

        } catch (Exception ex) {
            // Any exception in the copy, including from the dialog or the model, is reported as a
            // file creation error.
            logger.error("Error while creating file on disk", ex);
            MessageBox2.showError(window.getShell(), Messages.common_lblCreateFileError, Messages.common_lblCreateFileErrorMsg);
        }

        // This runs after a successful copy and after a handled error, but not after a cancel or
        // when there is no active project.
        refreshMobileInterfaces();
    }

    /**
     * Checks whether a Workspace exists with a project in it.<br>
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled() {
        // Enablement depends only on the workspace holding at least one project, not on the
        // current selection.
        IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();

        boolean isEnabled = false;

        if (projects != null && projects.length > 0) {
            isEnabled = true;
        }

        return isEnabled;
    }

    /**
     * This only acts when the container holds a Script. Marking it dirty makes the copy count as
     * modified, as isDirty checks elsewhere expect.
     */
    private void copyScriptToObject(TreeObject scriptContainer, Script script, String oldName, NavigationView navigationView) {
        if (scriptContainer.getSpecificObject() instanceof Script) {
            Script scriptToChange = ((Script) scriptContainer.getSpecificObject());
            Script.copyAttributesAndSetNewName(scriptToChange, script, oldName);
            scriptContainer.setDirty(true);
            TreeRefresher.refreshObject(scriptContainer, true);
            navigationView.expandToLevel(scriptContainer, 1);
            navigationView.getCurrentViewer().reveal(scriptContainer);
        }
    }

    /**
     * Method returns list of CLUs. The selected script's CLU is the first element on the list. The rest are sorted.
     */
    private List<CLU> getCluList(TreeObject selectedObject) {

        //Sort by owning
        CLU owningClu = findOwningClu(selectedObject);
        List<CLU> cluListTemp = ObjectManagerModel.getInstance().getAllCluList(false);
        //we sort clu list, but we make sure, owning CLU is first on a list

        cluListTemp.sort(CLU::compareTo);
        // If the owning CLU is not in the list, the list stays purely sorted. Otherwise, for
        // example, [A, B, C] with owner C becomes [C, A, B].
        if (cluListTemp.contains(owningClu)) {
            cluListTemp.remove(owningClu);
            cluListTemp.add(0, owningClu);
        }
        return cluListTemp;
    }

    /**
     * Method finds the CLU owning the selected script: recursively, the first parent whose parent has
     * specificObject = CLU.
     */
    private CLU findOwningClu(TreeObject selectedObject) {
        // Reached when the walk passes the root without meeting a parent that holds a CLU.
        if (selectedObject == null) {
            return null;
        }
        if (selectedObject.getParent() != null && selectedObject.getParent().getSpecificObject() instanceof CLU) {
            return (CLU) selectedObject.getParent().getSpecificObject();
        }
        return findOwningClu(selectedObject.getParent());
    }

}
