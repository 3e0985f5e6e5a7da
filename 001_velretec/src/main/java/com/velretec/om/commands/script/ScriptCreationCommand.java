package com.velretec.om.commands.script;

import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.views.NavigationView;

import org.eclipse.ui.IWorkbenchWindow;

/**
 * Base for actions that create scripts. Subclasses must assign window before run uses it.
 */
public abstract class ScriptCreationCommand extends BaseImageAction {

    protected IWorkbenchWindow window;

    /**
     * Creates a script in the script container of a CLU.
     * 
     * @param chosenCLU
     *            CLU where the script is created
     * @param name
     *            Created script name
     * @return TreeObject script object
     */
    public TreeObject createScript(CLU chosenCLU, String name, NavigationView navigationView) {

        // Find the chosen CLU Folder
        TreeObject cluContainer = TreeModel.getInstance().getObjectByName(chosenCLU.getName(), ObjectType.CLU);
        // The CLU node is looked up by name, and the script goes under its first SCRIPT_CONTAINER
        // child.
        TreeObject cluContainerChild = cluContainer.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);

        // The container is captured here because cluContainer is reassigned to the new script
        // below.
        TreeObject objectToReveal = cluContainerChild;

        // Create script
        cluContainer = ObjectManagerModel.getInstance().createScript(name, chosenCLU, cluContainerChild);

        // reveal the object in tree view
        navigationView.getCurrentViewer().reveal(objectToReveal);

        // This returns the newly created script object, not the CLU node.
        return cluContainer;
    }
}
