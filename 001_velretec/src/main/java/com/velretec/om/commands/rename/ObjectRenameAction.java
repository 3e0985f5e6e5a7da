/*
 * Base of the rename actions: it walks every CLU's scripts, periphery init values and event
 * commands, rewriting references through hooks that each subclass supplies. It then refreshes open
 * Lua editors and rewrites mobile-interface references with the plain old and new names. Scripts,
 * peripheries and device objects whose references changed go into an ordered set that callers read
 * back. With a shell, run uses a progress dialog whose runnable hands the work to the display
 * thread, and runInUiThread uses a wait cursor; without a shell both run the rename in the calling
 * thread.
 */
package com.velretec.om.commands.rename;

import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.om.utils.TreeRefresher;
import com.velretec.om.utils.save.AppContext;
import com.velretec.Messages;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.mobile.gui.ActionValueFormatter;
import com.velretec.om.mobile.gui.MobileInterfaceTreeObject;
import com.velretec.om.model.AbstractFeature;
import com.velretec.om.model.CLU;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.Event;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.vb.model.Component;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;

/**
 * Rename an object from the project. This operation updates all scripts, actions, visualdiagrams and expressions with
 * given name.
 * 
 * 
 */
/**
 * Akcja zmiany nazwy z odpowiednią operacją rename wykonywaną synchronicznie w tle.
 * 
 *
 */
public abstract class ObjectRenameAction extends BaseImageAction {
    private static Logger log = Logger.getLogger(ObjectRenameAction.class);
    protected final String oldName;
    protected final String newName;
    /**
     * Insertion-ordered and duplicate-free, so an object touched by several passes is listed once,
     * in the order it was first changed.
     */
    private final LinkedHashSet<ISpecificTreeObject> changedObjects = new LinkedHashSet<ISpecificTreeObject>();
    protected Shell shell;
    /**
     * When false, run and runInUiThread leave the project view alone, and the flag is passed on to
     * each three-argument TreeRefresher call.
     */
    private boolean refreshViews = true;

    public void setRefreshViews(boolean refreshViews) {
        this.refreshViews = refreshViews;
    }

    /**
     * @param oldName
     * @param newName
     * @param shell
     *            - jeżeli podane jest okno, wykonywane jest to w paskiem postępu
     */
    protected ObjectRenameAction(String oldName, String newName, Shell shell) {
        this.oldName = oldName;
        this.newName = newName;
        this.shell = shell;
    }

    @Override
    public final void run() {
        if (shell != null) {
            ProgressDialog dialog = new ProgressDialog(shell, Messages.window_changedobject_hdrUpdatingName);
            // RenameRunnable switches to the display thread with syncExec, so the model edits
            // themselves happen there.
            dialog.runInBackground(false, new RenameRunnable(this));
        } else {
            performRename();
        }
        if (refreshViews) {
            AppContext.getProjectView().refresh();
            AppContext.getProjectView().updateLabels(true);
        }
    }

    /**
     * Wykonuje zmianę nazwy w wątku UI, bez paska postępu.
     */
    public final void runInUiThread() {
        if (shell != null) {
            Display.getDefault().syncExec(() -> {
            	// The wait cursor is shown only on the given shell and is cleared by setting null
            	// after the rename.
            	final Cursor waitCursor = Display.getDefault().getSystemCursor(SWT.CURSOR_WAIT);
				shell.setCursor(waitCursor);
                performRename();
                shell.setCursor(null);
            }
               );
        } else {
            performRename();
        }
        // Unlike run, only labels are updated here; the project view itself is not refreshed.
        if (refreshViews) {
            AppContext.getProjectView().updateLabels(true);
        }
    }

    /**
     * Wywołuje zmianę nazwy w odpowiednich elementach modelu projektu, oraz uruchareza widok na ich podstawie.
     */
    public void performRename() {
        // beginUpdate and endUpdate bracket the whole pass. Editors are refreshed after the
        // scripts are rewritten so open Lua editors show the new content, and mobile interfaces
        // get the raw oldName and newName rather than the subclass reference forms.
        AppContext.beginUpdate();
        renameInScripts();
        renameInPeripheries();
        renameInEvents();
        refreshEditors();
        // mobile interfaces
        updateMobileInterfaces(oldName, newName);
        AppContext.endUpdate();
    }

    protected List<CLU> getAllClus() {
        return ObjectManagerModel.getInstance().getAllCluList(true);
    }

    protected void renameInScripts() {
        for (CLU clu : getAllClus()) {
            for (Script script : clu.getScripts(true)) {
                List<TreeObject> treeObjects = TreeModel.getInstance().getTreeObjectsWithSpecificObject(script);
                // Hand-edited scripts are rewritten as text; diagram scripts are rewritten
                // component by component and their text is regenerated from the diagram. A script
                // is marked and refreshed only when something changed.
                if (script.isManualEdit()) {
                    // renaming inside text
                    String content = script.getContent();
                    String newContent = renameInText(content, oldName);
                    if (!content.equals(newContent)) {
                        script.setContent(newContent);
                        markChanged(script);
                        TreeRefresher.refresh(treeObjects, true, refreshViews);
                    }
                } else {
                    // renaming inside diagram
                    VisualPageDiagram diagram = script.getDiagram();
                    if (renameInDiagram(diagram)) {
                        // Regenerating keeps the script's text in line with the components that
                        // renameInDiagram just rewrote.
                        script.generateContentFromDiagram();
                        markChanged(script);
                        TreeRefresher.refresh(treeObjects, true, refreshViews);
                    }
                }
            }
        }
    }

    private void renameInEvents() {
        for (CLU clu : getAllClus()) {
            List<IDeviceObject> list = new LinkedList<IDeviceObject>();
            list.add(clu);
            for (ISpecificTreeObject obj : clu.getCluObjects(true)) {
                list.add((IDeviceObject) obj);
            }
            clu.getEvents();
            for (IDeviceObject deviceObject : list) {
                // Tracked per device object across all its events, so one device is marked and
                // refreshed at most once per pass.
                boolean hasBeenChanged = false;
                List<Event> events = deviceObject.getEvents();
                for (Event event : events) {
                    List<String> newList = new LinkedList<String>();
                    for (String command : event.getCommands()) {
                        String newCommand = renameInCommand(command, oldName);
                        if (!command.equals(newCommand)) {
                            hasBeenChanged = true;
                        }
                        newList.add(newCommand);
                    }
                    // Commands are written back even when none changed, and their order is kept.
                    event.setCommands(newList);
                }
                if (hasBeenChanged) {
                    markChanged((ISpecificTreeObject) deviceObject);
                    List<TreeObject> treeObjectsWithSpecificObject = TreeModel.getInstance().getTreeObjectsWithSpecificObject(
                            (ISpecificTreeObject) deviceObject);
                    TreeRefresher.refresh(treeObjectsWithSpecificObject, true, refreshViews);
                }
            }
        }
    }

    private void renameInPeripheries() {
        for (CLU clu : getAllClus()) {
            for (PeripheryCLU iomodule : clu.getPeripheryList(true)) {
                boolean hasBeenChanged = false;
                List<EmbeddedFeature> ioFeatures = iomodule.getEmbeddedFeatures();
                for (EmbeddedFeature feature : ioFeatures) {
                    String initValue = feature.getInitValue();
                    // Null and empty init values are skipped; other values are always written
                    // back, changed or not.
                    if (initValue == null || "".equals(initValue)) {
                        // nothing to do
                    } else {
                        String newVal = renameInFeature(initValue, oldName, feature);
                        if (!initValue.equals(newVal)) {
                            hasBeenChanged = true;
                        }
                        feature.setInitValue(newVal);
                    }
                }
                if (hasBeenChanged) {
                    markChanged(iomodule);
                    List<TreeObject> treeObjectsWithSpecificObject = TreeModel.getInstance().getTreeObjectsWithSpecificObject(iomodule);
                    TreeRefresher.refresh(treeObjectsWithSpecificObject, true, refreshViews);
                }
            }

        }
    }

    private boolean renameInDiagram(VisualPageDiagram diagram) {
        boolean result = false;
        List<VisualBaseComponent> components = diagram.getChildren();
        for (VisualBaseComponent component : components) {
            // No early exit: hasReference rewrites the component as it checks it, so stopping at
            // the first hit would leave later components with the old reference.
            if (hasReference(component, oldName)) {
                result = true;
            }

        }
        return result;
    }

    private void refreshEditors() {
        IEditorReference[] references = AppContext.getWorkbenchWindow().getActivePage().getEditorReferences();
        for (IEditorReference iEditorReference : references) {
            // getEditor(false) does not restore editors that have not been opened, so those return
            // null and are skipped by the instanceof test.
            final IEditorPart editor = iEditorReference.getEditor(false);
            // syncExec runs the refresh on the display thread; called from that thread, it runs at
            // once.
            Display.getDefault().syncExec(() -> {
                if (editor instanceof LuaScriptEditor) {
                    ((LuaScriptEditor) editor).refresh();
                }
            });
        }
    }

    protected String replaceReference(String text, String oldRef, String newRef) {
        int start = 0;
        // Scans left to right, and a match preceded by an ASCII letter or digit is skipped as part
        // of a longer name. With oldRef A->, newRef B-> and text XA->1; A->2, the first match
        // follows X and is kept, while the second becomes B->, giving XA->1; B->2.
        do {
            int pos = text.indexOf(oldRef, start);
            // The next search starts one character after a skipped match, or just past an
            // inserted replacement.
            start = pos + 1;
            if (pos != -1) {
                if (pos > 0) {
                    char prevChar = text.charAt(pos - 1);
                    // Only 0-9, A-Z and a-z count, so an underscore, dot or other symbol before
                    // the match still allows the replacement.
                    if ((prevChar >= '0' && prevChar <= '9') || (prevChar >= 'A' && prevChar <= 'Z') || (prevChar >= 'a' && prevChar <= 'z')) {
                        continue;
                    }
                }
                String start1 = text.substring(0, pos);
                String end = text.substring(pos + oldRef.length());
                text = start1 + newRef + end;
                // Resuming past the inserted text keeps a newRef that contains oldRef from being
                // replaced again.
                start = pos + newRef.length();
            } else {
                break;
            }
        } while (true);
        return text;
    }

    // zwraca flage true jesli wystapiły zmiany w tej komponencie
    protected boolean renameInComponent(VisualBaseComponent component, String oldRef, String newRef) {
        // A ScriptComponent holds one expression, and a Component holds one OMLCommand per
        // available event, each rewritten from its original text. Any other component type is left
        // alone and reports no change.
        if (component instanceof ScriptComponent) {
            String expression = ((ScriptComponent) component).getExpression();
            String newexp = replaceReference(expression, oldRef, newRef);
            ((ScriptComponent) component).setExpression(newexp);
            return !expression.equals(newexp);
        } else if (component instanceof Component) {
            Component vcomponent = (Component) component;
            boolean changed = false;
            for (String event : vcomponent.getAvailableEvents()) {
                String expr = ((OMLCommand) vcomponent.getPropertyValue(event)).getOryginal();
                String newexpr = replaceReference(expr, oldRef, newRef);
                // Every event property gets a fresh OMLCommand, whether or not its text changed.
                vcomponent.setPropertyValue(event, new OMLCommand(newexpr));
                if (!expr.equals(newexpr)) {
                    changed = true;
                }
            }
            return changed;
        }
        return false;
    }

    /** Zmiana nazwy w ścieżkach mobile interfaces. */
    protected void updateMobileInterfaces(String oldRef, String newRef) {
        // Skipped entirely when either name is null. Each interface whose entity is present is
        // rewritten by ActionValueFormatter and refreshed in the tree only when it reports a
        // change.
        if (oldRef != null && newRef != null) {
            List<TreeObject> list = TreeModel.getInstance().getObjectsWithType(ObjectType.MYGRENTON_INTERFACE);
            list.forEach(obj -> {
                if (obj.getSpecificObject() instanceof MobileInterfaceTreeObject) {
                    MobileInterfaceTreeObject interfaceTreeObj = (MobileInterfaceTreeObject) obj.getSpecificObject();
                    if (interfaceTreeObj.getMobileInterfaceEntity() != null) {
                        ActionValueFormatter actionValueFormatter = new ActionValueFormatter(interfaceTreeObj.getMobileInterfaceEntity());
                        if (actionValueFormatter.replaceReferences(oldRef, newRef)) {
                            TreeRefresher.refreshObject(obj, true);
                        }
                    } else {
                        log.info("Pusta strona interfejsu myVelretec. Sprawdz log z bledami.");
                    }
                }
            });
        }
    }

    protected void markChanged(ISpecificTreeObject object) {
        changedObjects.add(object);
    }

    /**
     * Returns the field itself rather than a copy, so later renames by this action add to what a
     * caller holds.
     */
    public LinkedHashSet<ISpecificTreeObject> getChangedObjects() {
        return changedObjects;
    }

    /**
     * Hooks each subclass fills in: the label shown in the progress task, and how a reference
     * looks in script text, diagram components, event commands and periphery feature values.
     */
    protected abstract String getTypeLabel();

    protected abstract String renameInText(String text, String oldRef);

    protected abstract boolean hasReference(VisualBaseComponent component, String oldRef);

    protected abstract String renameInCommand(String command, String oldRef);

    protected abstract String renameInFeature(String value, String name, AbstractFeature feature);
}
