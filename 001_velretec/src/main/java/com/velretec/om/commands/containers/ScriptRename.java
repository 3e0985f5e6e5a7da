/*
 * Renames a script that belongs to a CLU and rewrites calls of the form "<cluName>-><oldName>(" to
 * use the new name, using the traversal of scripts, commands and components inherited from
 * ReferenceUpdateCommand. The override of updateScripts runs first: it validates the new name on
 * the UI thread through updatePeripheryFeatures and stores the outcome in nameValid. When the name
 * is accepted, updatePeripheryFeatures renames both the tree object and the model script. The
 * component, command and mobile interface updates check nameValid and do nothing when the name was
 * refused, and features are never changed. After the references are updated, updateReferences
 * brings an open editor back to the front if setEditorWasOpen(true) was called beforehand.
 */
package com.velretec.om.commands.containers;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.validation.NameValidator;
import com.velretec.om.validation.ReservedWords;
import com.velretec.om.mobile.gui.ActionValueFormatter;
import com.velretec.om.mobile.gui.MobileInterfaceTreeObject;
import com.velretec.om.model.AbstractFeature;
import com.velretec.om.model.CLU;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.files.TreeHelper;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.om.utils.save.AppContext;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;

public class ScriptRename extends ReferenceUpdateCommand {

    /**
     * CLU whose name prefixes each call pattern that is searched and replaced.
     */
    private final CLU clu;
    private final TreeObject treeObject;
    private final Script script;

    /**
     * The specific object two levels above the script's tree object; the new name is validated
     * against it.
     */
    private final CLU parentClu;
    /**
     * Stays false until updateScripts accepts the name, so the guarded updates do nothing before
     * validation or after a refused name.
     */
    private boolean nameValid;
    private boolean editorWasOpen;

    public ScriptRename(String oldName, String newName, CLU clu, TreeObject treeObject, Shell shell) {
        super(oldName, newName, shell);
        this.clu = clu;
        this.treeObject = treeObject;
        // The cast requires the tree object's grandparent to hold a CLU; any other object makes
        // the constructor throw ClassCastException.
        this.parentClu = (CLU) this.treeObject.getParent().getParent().getSpecificObject();

        this.script = (Script) this.treeObject.getSpecificObject();
    }

    @Override
    protected String getSectionName() {
        return Messages.window_script_name_change_label;
    }

    @Override
    protected void updateScripts() {
        // syncExec runs the validation on the SWT UI thread, which the message box and view
        // refresh need, and blocks until it finishes, so nameValid is already set when the check
        // below reads it.
        Display.getDefault().syncExec(() -> nameValid = updatePeripheryFeatures());

        if (nameValid) {
            super.updateScripts();
        }
    }

    @Override
    protected boolean updateComponentInObject(VisualBaseComponent component, String refToFind) {
        if (!nameValid) {
            return false;
        }

        // The trailing "(" limits matches to calls. For example, with clu "CLU1", refToFind
        // "Start" and newName "Run", "CLU1->Start(" becomes "CLU1->Run(", while "CLU1->Start2(" is
        // left alone.
        String clumethodStr = clu.getName() + "->" + refToFind + "(";
        String newStr = clu.getName() + "->" + newName + "(";

        return updateComponent(component, clumethodStr, newStr);
    }

    @Override
    protected String replaceInScript(String script, String oldValue) {
        // Builds the same call pattern as the component update, but this method does not check
        // nameValid.
        String clumethodStr = clu.getName() + "->" + oldValue + "(";
        String newStr = clu.getName() + "->" + newName + "(";

        String replaced = replaceReference(script, clumethodStr, newStr);

        return replaced;
    }

    @Override
    protected String replaceInCommand(String script, String oldValue) {
        // A refused name leaves the command text unchanged.
        if (nameValid) {
            String clumethodStr = clu.getName() + "->" + oldValue + "(";
            String newStr = clu.getName() + "->" + newName + "(";

            script = replaceReference(script, clumethodStr, newStr);
        }

        return script;

    }

    @Override
    protected String replaceInFeature(String feature, String oldValue, AbstractFeature abstractFeature) {
        // nothing should be updated in features

        return feature;
    }

    @Override
    public void updateReferences() {
        // The base update runs first, and only then is the editor for the renamed tree object
        // looked up.
        super.updateReferences();
        // An editor that was open on the script is brought back to the front under its new name.
        IEditorPart editor = AppContext.findEditor(treeObject);
        if (editorWasOpen && editor != null) {
            WorkbenchHelper.getWindow().getActivePage().activate(editor);
        }
    }

    public void setEditorWasOpen(boolean editorWasOpen) {
        this.editorWasOpen = editorWasOpen;
    }

    /**
     * True once the new name passed validation and the script was renamed.
     */
    public boolean isSuccessful() {
        return nameValid;
    }

    /**
     * Any collected error shows a single generic message and returns false, leaving every name
     * unchanged. Otherwise the new name is applied to the tree object and the script, the
     * workspace is refreshed and the navigation view is updated.
     */
    private boolean updatePeripheryFeatures() {
        Set<String> nameErrors = new HashSet<>();

        collectNameErrors(parentClu, script, newName, nameErrors);

        if (!nameErrors.isEmpty()) {
            MessageBox2.showError(WorkbenchHelper.getWindow().getShell(),
                    Messages.common_lblNewScriptName, Messages.common_lblErrorExistingNameObject);
            return false;
        }

        treeObject.setName(newName);
        script.setName(newName);

        IProject project = TreeModel.getInstance().getProject();
        try {
            // A failed refresh is only logged; the rename still counts as successful.
            project.refreshLocal(IResource.DEPTH_INFINITE, null);
        } catch (CoreException e1) {
            logger.error("Error with refresh project in rename action", e1);
        }

        WorkbenchHelper.getNavigationView().refreshObjectExpanded(treeObject, false);

        return true;
    }

    /**
     * Static delegate to the reserved word list, with no check against any existing name.
     */
    public static boolean isRestrictedWord(String name) {
        return ReservedWords.isReservedWord(name);
    }

    /**
     * Reports the same flag as isSuccessful.
     */
    public boolean updateEvents() {
        return nameValid;
    }

    private static final Logger logger = Logger.getLogger(ScriptRename.class);

    /**
     * Runs every check and never stops early, so errors can gain entries from several checks. Each
     * check owned by this method adds the same message. A null script stands for a script that
     * does not exist yet.
     */
    public static void collectNameErrors(CLU parent, Script script, String newName, Set<String> errors) {

        NameValidator.validateName(newName, errors);

        // Protected names hold every tree object's name, the script's own among them.
        if (ReservedWords.isReservedWord(newName) && (script == null || !newName.equalsIgnoreCase(script.getName()))) {
            logger.trace(String.format("Script name:[%s] is restricted word", newName));

            errors.add(Messages.common_lblErrorExistingNameObject);
        }

        // Rejects a name already used by a feature of the parent CLU.
        if (NameValidator.featureExists(parent, newName)) {
            logger.trace(String.format("Script name:[%s] is a feature name on CLU:[%s]", newName, parent.getName()));

            errors.add(Messages.common_lblErrorExistingNameObject);
        }

        // The parent must also be an IDeviceObject for this cast to succeed.
        List<MethodSignature> methods = CLUIOMInterface.getInstance().getMethodSignatures((IDeviceObject) parent);

        for (MethodSignature method : methods) {
            // Both names are lowercased, so the comparison ignores case.
            String methodLowercase = method.getName().toLowerCase();

            if (methodLowercase.equals(newName.toLowerCase())) {
                logger.trace(String.format("Script name:[%s] is a method name on CLU:[%s]", newName, parent.getName()));

                errors.add(Messages.common_lblErrorExistingNameObject);
            }
        }

        // Rejects names of periphery objects and IO objects on the parent CLU.
        if (parent.getPeripheryByName(newName) != null || parent.getIoByName(newName) != null) {
            logger.trace(String.format("Script name:[%s] is a periphery object on CLU:[%s]", newName, parent.getName()));

            errors.add(Messages.common_lblErrorExistingNameObject);
        }
        
        // Requires a CLU tree object with this name and a script container under it; if either is
        // missing, a NullPointerException follows.
        TreeObject cluObject = TreeModel.getInstance().getObjectByName(parent.getName(), ObjectType.CLU);

        TreeObject containerObj = cluObject.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
        TreeObject scriptObj = containerObj.getChildWithIName(newName);

        // && binds tighter than ||, so there are three failing cases: a different script under the
        // container already has the name; no script was given and the CLU already has a script
        // found by getScriptByIName; or the name exactly equals the CLU's name. Keeping a script's
        // own name passes the first case because that child holds the same script.
        if (scriptObj != null && scriptObj.getSpecificObject() != script
                || script == null && parent.getScriptByIName(newName) != null
                || parent.getName().equals(newName)) {
            logger.trace(String.format("Script name:[%s] exists on CLU:[%s]", newName, parent.getName()));

            errors.add(Messages.common_lblErrorExistingNameObject);
        }
    }

    /**
     * Nothing happens if either name is null or the new name was refused. An interface is marked
     * dirty only when updateNames reports a change.
     */
    @Override
    protected void updateMobileInterfaces(String oldName, String newName) {
        if (!nameValid || oldName == null || newName == null) {
            return;
        }
        // The base update runs before the replacement in each mobile interface entity.
        super.updateMobileInterfaces(oldName, newName);

        TreeModel tree = TreeModel.getInstance();
        List<TreeObject> mobileInterfaces = tree.getObjectsWithType(ObjectType.MYGRENTON_INTERFACE);

        mobileInterfaces.forEach(mobileInterface -> {
            // This return skips only the current tree object, not the rest of the loop.
            if (!(mobileInterface.getSpecificObject() instanceof MobileInterfaceTreeObject)) {
                return;
            }

            MobileInterfaceTreeObject mobileInterfaceTreeObject = (MobileInterfaceTreeObject) mobileInterface.getSpecificObject();
            ActionValueFormatter references = new ActionValueFormatter(mobileInterfaceTreeObject.getMobileInterfaceEntity());

            // replaceObjectName returns true only when a reference changed, so unchanged
            // interfaces are not marked dirty.
            if (references.replaceObjectName(oldName, newName)) {
                TreeHelper.markDirty(mobileInterface, true);
            }
        });
    }
}
