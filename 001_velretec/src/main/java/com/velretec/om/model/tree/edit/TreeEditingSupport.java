/*
 * Lets the user rename objects inline in the navigation tree through JFace cell editing. canEdit
 * admits only a single selected tree object that has a specific object and passes TreeObjectRules.
 * setValue then checks the new name by object type, collects any messages into a set and shows
 * them together in one error box. On success it renames the tree object and its specific object,
 * runs the matching rename command for references, marks the model dirty and unsaved, refreshes
 * open editors and updates the view.
 */
package com.velretec.om.model.tree.edit;

import com.velretec.Messages;
import com.velretec.om.commands.rename.CluRenameAction;
import com.velretec.om.commands.rename.IoNameCommand;
import com.velretec.om.commands.rename.ModuleNameCommand;
import com.velretec.om.commands.rename.PeripheryNameCommand;
import com.velretec.om.commands.rename.ObjectRenameAction;
import com.velretec.om.commands.rename.ScriptRenameCommand;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.mobile.gui.MobileInterfaceEditor;
import com.velretec.om.mobile.gui.MobileInterfaceTreeObject;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Container;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeObjectRules;
import com.velretec.om.utils.files.TreeHelper;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.om.views.NavigationView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Class used to handle renaming of Object in tree.
 *
 */
public class TreeEditingSupport extends EditingSupport {

    private TreeViewer treeViewer;
    private NavigationView navigationView;
    private TreeObjectColumnLabelProvider labelProvider;

    private static Logger log = Logger.getLogger(TreeEditingSupport.class);

    /**
     * Instantiates a new tree editing support.
     * 
     * @param viewer
     *        the viewer
     * @param labelProvider
     *        label provider of the tree column
     * @param navigationView
     */
    public TreeEditingSupport(ColumnViewer viewer, TreeObjectColumnLabelProvider labelProvider,
            NavigationView navigationView) {
        super(viewer);
        // The viewer must be a TreeViewer; otherwise this cast throws ClassCastException.
        this.treeViewer = (TreeViewer) viewer;
        this.navigationView = navigationView;
        this.labelProvider = labelProvider;
    }

    @Override
    protected Object getValue(Object element) {
        // here we return the text which we want to show in the textfield
        return element.toString();
    }

    @Override
    protected CellEditor getCellEditor(Object element) {
        // A new text cell editor is built on the tree control for each edit.
        return new TreeObjectTextCellEditor(treeViewer.getTree());
    }

    @Override
    protected boolean canEdit(Object element) {
        // Editing is refused whenever more than one object is selected, even if the element under
        // the cursor can be renamed.
        if (navigationView.getCurrentSelection().size() == 1 && element instanceof TreeObject) {
            TreeObject treeObject = (TreeObject) element;
            if (treeObject.getSpecificObject() == null || !TreeObjectRules.isRenameable(treeObject) ) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void setValue(Object element, Object userInputText) {
        if (element instanceof TreeObject) {
            TreeObject selected = (TreeObject) element;
            String oldName = selected.getName();
            String userText = userInputText.toString();
            // Unchanged text returns at once, with no validation, renaming or refresh.
            if(StringUtils.equals(oldName, userText))
                return;
            
            IWorkbench wb = PlatformUI.getWorkbench();
            IWorkbenchWindow window = wb.getActiveWorkbenchWindow();
            // A set gathers the messages, so identical messages from two checks appear only once;
            // they are joined with line breaks into one dialog.
            Set<String> errorMessage = new HashSet<>();
            isNewNameValid(selected.getParent(), selected, userText, errorMessage);
            if (!errorMessage.isEmpty()) {
                String error = errorMessage.stream().collect(Collectors.joining("\n"));
                MessageBox2.showError(window.getShell(), Messages.common_lblValidation, error);
                navigationView.setFocus();
                return;
            }
            String trimmedUserText = userText.trim();
            // For interface objects, text that differs only by leading or trailing blanks counts
            // as no change and is dropped after validation; other types go on with the untrimmed
            // text.
            if(selected.getType().equals(ObjectType.MYGRENTON_INTERFACE) && oldName.equals(trimmedUserText)){
                navigationView.setFocus();
                return;
            }

            // The tree node and its specific object are renamed before the rename command below
            // runs, and the command receives oldName separately.
            selected.setName(userText);
            selected.getSpecificObject().setName(userText);
            Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
            
            changeNameForAllReferences(oldName, userText, selected, selected.getParent(),shell);
            TreeHelper.markDirty(selected, true);
            TreeModel.getInstance().updateObjectWithLinks(selected);

            refreshMyVelretecInterfaceEditor(selected);
            refreshScriptEditor(selected);
            TreeModel.getInstance().setTreeSaved(false);

            // selectObject runs both before and after the refresh calls, so the renamed object is
            // selected again once the view has been refreshed.
            navigationView.selectObject(selected);
            navigationView.updateLabels(false);
            navigationView.refresh(true);
            navigationView.refreshCluObject(selected);
            navigationView.selectObject(selected);
            navigationView.setFocus();
        } else {
            // Elements that are not tree objects only cause a refresh and a return of focus.
            navigationView.refresh(true);
            navigationView.setFocus();
        }
    }

    /**
     * Checks if the new name of node is valid and collects the validation errors.
     * 
     * @param newName
     *        the new name
     * @param errorMessage
     *        the set receiving the validation errors
     */
    private void isNewNameValid(TreeObject parent, TreeObject selected, String newName, Set<String> errorMessage) {
        // The checks are separate ifs, so more than one may add messages; only the interface and
        // diagram checks exclude each other.
        ISpecificTreeObject parentObject = parent.getSpecificObject();
        ISpecificTreeObject objectObject = selected.getSpecificObject();
        // clu
        if (parentObject == null) {
            // For objects whose parent has no specific object, a CLU is checked on its own, and a
            // script is checked against the CLU held by its grandparent, which must be a CLU or
            // the cast throws.
            if (objectObject instanceof CLU) {
                CluRenameAction.validateName((CLU) objectObject, newName, errorMessage);
            }
            if (objectObject instanceof Script) {
                ScriptRenameCommand.validateScriptName((CLU) selected.getParent().getParent().getSpecificObject(), (Script) objectObject, newName,
                        errorMessage);
            }
        }
        // periphery
        if (parentObject instanceof CLU && objectObject instanceof PeripheryCLU) {
            PeripheryNameCommand.validatePeripheryName((CLU) parentObject, (PeripheryCLU) objectObject, newName, errorMessage);
        }
        // container
        if (objectObject instanceof Container) {
            IoNameCommand.validateContainerName((Container) objectObject, newName, errorMessage);
        }
        // module inside clu
        if (parentObject instanceof CLU && objectObject instanceof ModuleObject) {
            ModuleNameCommand.validateModuleName((CLU) parentObject, (ModuleObject) objectObject, newName, errorMessage);
        }
        // module in container
        if (parentObject instanceof Container && objectObject instanceof ModuleObject) {
            // A module inside a container looks up a tree object by its current name, still the
            // old one because setValue renames only after validation, and is checked only if that
            // object's parent holds a CLU.
            TreeObject selectedContainer = TreeModel.getInstance().getObjectByName(selected.getName());
            if (selectedContainer != null && selectedContainer.getParent().getSpecificObject() instanceof CLU) {
                ModuleNameCommand.validateModuleName((CLU) selectedContainer.getParent().getSpecificObject(), (ModuleObject) objectObject, newName, errorMessage);
            }
        }
        // MGD interfaces
        if (objectObject instanceof MobileInterfaceTreeObject) {
            // A name already used by any interface is rejected; the unchanged name never reaches
            // this check because setValue returned earlier.
            Set<String> names = getExistingInterfacesNames();
            if (names.contains(newName)) {
                String error = Messages.common_lblErrorExistingNameObject;
                errorMessage.add(error);
            }
        }
        // diagram in diagram container
        else if (parentObject instanceof DiagramContainer && objectObject instanceof Diagram) {
            // A diagram's name only has to differ from the other children of its own container.
            if(parent.hasChild(newName)) {
                errorMessage.add(Messages.common_lblErrorExistingNameObject);
            }
        }
    }

    /**
     * Change name for all references.
     * 
     * @param oldName
     *        the old name
     * @param newName
     *        the new name
     * @param selected
     *        the selected
     * @param parentTreeObject
     *        the parent tree object
     * @param shell
     *        the shell
     */
    private void changeNameForAllReferences(String oldName, String newName, TreeObject selected,
            TreeObject parentTreeObject,Shell shell ) {
        // cmd stays null for types not listed below, so no rename command runs for them.
        ObjectRenameAction cmd = null;
        ISpecificTreeObject objectObject = selected.getSpecificObject();
        
        if (objectObject instanceof CLU) {
            // The CLU command gets only the old name; the CLU already carries the new name set in
            // setValue.
            cmd = new CluRenameAction(oldName, (CLU)selected.getSpecificObject(), shell);

        }
        else if (objectObject instanceof Script) {
            // The script command gets the CLU two levels up, as in validation.
            cmd = new ScriptRenameCommand(oldName, newName, (CLU) selected.getParent().getParent().getSpecificObject(),
                    selected, shell);
        }
        else if (objectObject instanceof PeripheryCLU) {
            cmd = new PeripheryNameCommand(oldName, newName, parentTreeObject.getName(),shell, (PeripheryCLU) objectObject);
        }
        else if (objectObject instanceof Container) {
            cmd = new IoNameCommand(oldName,newName,selected.getName(), shell);
        }
        else if (objectObject instanceof ModuleObject) {
            // A module under a CLU is renamed within that CLU; otherwise the parent comes from the
            // object getObjectByName finds under the old name, and no command is built if nothing
            // is found.
            if (parentTreeObject.getSpecificObject() instanceof CLU) {
                cmd = new ModuleNameCommand(oldName,(ModuleObject)objectObject,parentTreeObject.getName() ,shell);
            }
            else {
                TreeObject sel = TreeModel.getInstance().getObjectByName(oldName);
                if(sel != null) {
                    TreeObject moduleParent = sel.getParent();
                    cmd = new ModuleNameCommand(oldName,(ModuleObject)objectObject,moduleParent.getName(), shell);
                   
                }
            }
            
            if (cmd != null) {
                cmd.runInUiThread();
            }
            // Besides its own parent, a module rename runs one more command for each container in
            // the tree, so three containers give three extra commands.
            List<TreeObject> containers = TreeModel.getInstance()
            .getObjectsWithType(ObjectType.CONTAINER);
            Iterator<TreeObject> iter = containers.iterator();
            while(iter.hasNext()) {
                TreeObject cont = iter.next();
                ObjectRenameAction cmdCnt = null;
                cmdCnt = new ModuleNameCommand(oldName,(ModuleObject)objectObject,cont.getName(), shell);
                cmdCnt.runInUiThread();
            }
            // cmd is reset so the shared call at the end does not run the module command a second
            // time.
            cmd = null;
        }
        
        if (cmd != null) {
            cmd.runInUiThread();
        }
    }

    /**
     * Gets the all existing names of interfaces.
     * 
     * @return the all existing names of interfaces
     */
    private Set<String> getExistingInterfacesNames() {
        Set<String> intefaceNames = new HashSet<String>();
        TreeObject myVelretecInterfacesRootTree = TreeModel.getInstance().getMyVelretecInterfacesRootTree();
        // Names are collected only when the root has the interfaces-root type, and only from
        // direct children of the interface type; otherwise the set is empty and nothing is
        // rejected.
        if (myVelretecInterfacesRootTree.getType() == ObjectType.MYGRENTON_INTERFACES) {
            for (TreeObject child : myVelretecInterfacesRootTree.getChildren()) {
                if (child.getType() == ObjectType.MYGRENTON_INTERFACE) {
                    intefaceNames.add(child.getName());
                }
            }
        }
        return intefaceNames;
    }

    /**
     * Refresh my velretec interface editor if the changed object is interface.
     * 
     * @param selected
     *        the selected
     */
    private void refreshMyVelretecInterfaceEditor(TreeObject selected) {
        if (selected.getType().equals(ObjectType.MYGRENTON_INTERFACE)) {
            IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
            IEditorReference[] editorReferences = window.getActivePage().getEditorReferences();
            for (IEditorReference ref : editorReferences ) {
                // getEditor(false) returns null for editors that are not instantiated, so only
                // instantiated interface editors are updated.
                IEditorPart editor = ref.getEditor(false);
                if (editor instanceof MobileInterfaceEditor) {
                    MobileInterfaceEditor mgdEditor = (MobileInterfaceEditor) editor;
                    // The device model is rebuilt first, and only then is the data change
                    // signalled.
                    mgdEditor.getDataFacade().getDeviceRepository().updateModel();
                    mgdEditor.getDataFacade().dataChanged();
                }
            }
        }
    }

    /**
     * Refresh editors.
     */
    private void refreshScriptEditor(TreeObject selected) {
        // All editors are refreshed for any rename; the script-specific pass below runs only for
        // scripts.
        WorkbenchHelper.refreshAllEditors();
        if(selected.getType().equals(ObjectType.SCRIPT)) {
            try{
                Script script = (Script) selected.getSpecificObject();
                IEditorReference[] rr = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();
                for(IEditorReference ref : rr) {
                    // Editors are matched by the Lua editor's id, and their input is cast to
                    // TreeObjectEditorInput.
                    if(ref.getId().equals("com.velretec.om.editors.LuaScriptEditor")) {
                        TreeObjectEditorInput di = (TreeObjectEditorInput) ref.getEditorInput();
                        if(di != null) {
                            // The script already carries the new name set in setValue; only
                            // editors whose input reports that same name get the new title and
                            // reloaded input.
                            String oldName = script.getName();
                            if(oldName.equals(di.getName())) {
                                // getEditor(true) restores the editor if it is not instantiated
                                // yet.
                                LuaScriptEditor ed = (LuaScriptEditor) ref.getEditor(true);
                                ed.setEditorName(selected.getName());
                                ed.refreshInput();
                                ed.refresh();
                                ed.refresh();
                            }
                        }
                    }
                }
                
            }
            catch(PartInitException ee) {
                // getEditorInput and getEditor can throw PartInitException; it is logged and the
                // other refresh steps in setValue still run.
                log.error("Error with refreshing script editors", ee);
            }
        }
    }

    
}
