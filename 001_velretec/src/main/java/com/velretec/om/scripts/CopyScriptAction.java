/*
 * Copies the selected, manually edited script into the script container of a CLU the user chooses.
 * run asks for a target CLU and a name in a dialog that reopens until canCreateScript accepts the
 * input, and getNameValidationMessage explains the last rejection. It then creates the new script
 * object, refreshes the navigation tree, copies the source script into it and marks it dirty.
 * Finally it makes each open mobile interface editor reload its device model.
 */
package com.velretec.om.scripts;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.commands.rename.ScriptRenameCommand;
import com.velretec.om.dialogs.CopyScriptDialog;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.mobile.gui.MobileInterfaceEditor;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Script;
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
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class CopyScriptAction extends ImageAction {

    /**
     * Appended to the source name to form the proposed default, e.g. heating becomes heating_copy.
     */
    private static final String COPY_SUFFIX = "_copy";
    private final IWorkbenchWindow window;

    private static Logger logger = Logger.getLogger(CopyScriptAction.class);

    public CopyScriptAction(final IWorkbenchWindow window) {
        setId("com.velretec.om.scripts.CopyScriptAction");
        setText(Messages.toolbar_lblCopyScript);
        setToolTipText(Messages.toolbar_lblCopyScript);
        this.window = window;
    }

    @Override
    public void run() {
        NavigationView navigationView = AppContext.getNavigationView();

        // There is nothing to copy without a selected script; the cast below relies on this check
        // having passed.
        if (AppContext.getSelectedScript(this.window.getShell()) == null) {
            return;
        }

        Script script = (Script) navigationView.getSelectedObject().getSpecificObject();
        // Scripts that are not manually edited are refused with an info dialog, and nothing is
        // created.
        if (!script.isManualEdit()) {
            CustomMessageDialog.showInfo(window.getShell(), Messages.message_warningCopingVisualScriptDiagramNotSupportedTitle, Messages.message_warningCopingVisualScriptDiagramNotSupportedMsg);
            return;
        }

        try {
            List<CLU> cluList = ObjectManagerModel.getInstance().getAllCluList(false);
            // Sorted by the CLU natural order so the dialog lists CLUs in that order.
            cluList.sort(CLU::compareTo);


            String scriptName = null;
            // Starts true so the first dialog shows the normal header; after a rejected name, the
            // header becomes the message for that name.
            boolean valid = true;
            CLU clu = null;
            do {
                String msgLabel = valid ? Messages.window_copyscript_hdrGiveScriptName : getNameValidationMessage(scriptName);
                CopyScriptDialog nameDialog = new CopyScriptDialog(window.getShell(), cluList, msgLabel,
                        script.getName() + COPY_SUFFIX);
                // Any result other than 0 cancels the whole copy, even after earlier rejected
                // attempts, and also skips the editor update at the end.
                if (nameDialog.open() != 0) {
                    return;
                }

                clu = nameDialog.getSelectedClu();
                scriptName = nameDialog.getScriptName();
                valid = canCreateScript(clu, scriptName);
            } while (!valid);

            // The container is found by looking up the chosen CLU by name in the tree.
            TreeObject scriptContainer = TreeModel.getInstance().getObjectByName(clu.getName(), ObjectType.CLU)
                    .getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);

                TreeObject scriptObjectCopy = ObjectManagerModel.getInstance().createScript(scriptName, clu, scriptContainer);
                navigationView.refreshElement((Object) scriptContainer);
                TreeHelper.updateDirtyFlags(scriptObjectCopy, true);

            // The script content is copied and the object marked dirty only when the created
            // object holds a Script.
            if (scriptObjectCopy.getSpecificObject() instanceof Script) {
                script.setScriptCopy((Script) scriptObjectCopy.getSpecificObject(), scriptName);
                scriptObjectCopy.setDirty(true);
                TreeHelper.updateDirtyFlags(scriptObjectCopy, true);
                navigationView.refreshViewers(true, true);
            }
        } catch (Exception e) {
            // Any failure during lookup, creation or copying is logged and reported, and the
            // editor update below still runs.
            logger.error("Error while creating file on disk", e);
            CustomMessageDialog.showError(window.getShell(), Messages.common_lblCreateFileError,
                    Messages.common_lblCreateFileErrorMsg);
        }

        updateEditorModels();
    }

    @Override
    public boolean isEnabled() {
        // Enabled whenever the workspace has at least one project, whatever is selected.
        IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
        if (projects != null && projects.length > 0) {
            return true;
        }
        return false;
    }

    /**
     * name is never null here, because this is called only after one rejected attempt. Later
     * checks override earlier messages, except that the Polish-character message is kept.
     */
    private String getNameValidationMessage(final String name) {
        // Example: kąt matches this pattern (\w covers k and t, and the class covers ą), so it
        // gets the Polish-character message. 1abc matches neither pattern, so it gets the
        // disallowed-character message. A well-formed name such as abc keeps the default
        // already-exists message.
        String regex = "\\w*[żźćńółęąśŻŹĆĄŚĘŁÓŃ]+\\w*";
        String message = Messages.message_scriptorfeatureexist_lblMessage;
        if (name.matches(regex)) {
            message = Messages.message_warningNameCantHavePolischChar_warningMessage;
        }
        String regex2 = "^[A-Za-z_][A-Za-z0-9_]*";
        if (!name.matches(regex2) && !name.matches(regex)) {
            message = Messages.common_lblDisallowedCharInName;
        }
        return message;
    }

    @SuppressWarnings("unused")
    private List<CLU> getCluListForView(final NavigationView navigationView) {
        List<CLU> cluList;
        if (navigationView.getSelectedObjectType() == ObjectType.CLU) {
            TreeObject selected = AppContext.getSelectedObject(navigationView);
            if (selected.getType() != ObjectType.CLU) {
                selected = selected.getParentWithObjectType(ObjectType.CLU);
            }
            cluList = Collections.singletonList((CLU) selected.getSpecificObject());
        } else {
            cluList = ObjectManagerModel.getInstance().getAllCluList(false);
        }
        return cluList;
    }

    private void updateEditorModels() {
        IEditorReference[] editors = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
                .getEditorReferences();
        for (IEditorReference editor : editors) {
            // getEditor(false) does not restore editors that were never instantiated; those return
            // null and are skipped.
            IEditorPart part = editor.getEditor(false);

            if (part instanceof MobileInterfaceEditor) {
                ((MobileInterfaceEditor)part).getDataFacade().getDeviceRepository().updateModel();
            }
        }

    }

    private boolean canCreateScript(final CLU selectedObject, final String scriptName) {
        // A name is accepted only if it is not reserved, passes the CLU-level name check, and no
        // object with that name exists anywhere in the tree, not just on the chosen CLU.
        if (!ScriptRenameCommand.isReservedName(scriptName) && ScriptRenameCommand.isValidNewName(selectedObject, null, scriptName)) {
            if (TreeModel.getInstance().getObjectByName(scriptName) == null) {
                return true;
            }
        }
        return false;
    }
}
