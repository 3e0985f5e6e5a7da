package com.velretec.om.commands.containers;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.mobile.gui.MobileInterfaceTreeObject;
import com.velretec.om.mobile.gui.ActionValueFormatter;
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
import com.velretec.om.utils.files.TreeHelper;
import com.velretec.om.utils.files.WorkbenchHelper;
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
 * Base command for renaming references in scripts, mobile interface pages, event commands and peripheries. If a shell is given,
 * a progress window is shown while the references are updated.
 * 
 */
public abstract class ReferenceUpdateCommand extends ImageAction {

    private static Logger logger = Logger.getLogger(ReferenceUpdateCommand.class);
    
    protected final String oldName;
    protected final String newName;
    protected Shell shell;
    /**
     * Insertion-ordered and free of duplicates, so an object changed by several passes is listed
     * once, in the order it was first changed. It is never cleared here, so repeated runs add to
     * it.
     */
    private final LinkedHashSet<ISpecificTreeObject> changedObjects = new LinkedHashSet<ISpecificTreeObject>();
    /**
     * When false, the navigation view is neither rebuilt nor refreshed, and updateAllDirty
     * receives false for its tree-update flag.
     */
    private boolean updateTree = true;

	public void setUpdateTree(boolean updateTree) {
		this.updateTree = updateTree;
	}

	/**
     * Creates a reference update action
     * @param oldName name of referenced object that will be replaced
     * @param newName name of referenced object that replaces old one
     * @param shell shell for updating references status (or {@code null} if no info window will be shown)
     */
    protected ReferenceUpdateCommand(String oldName, String newName, Shell shell) {
        this.oldName = oldName;
        this.newName = newName;
        this.shell = shell;
    }

    @Override
    public final void run() {

        // With a shell, the update runs through a ProgressDialog using ReferenceUpdateOperation.
        // Without one, it runs directly.
        if(shell != null) {
            ProgressDialog dialog = new ProgressDialog(shell, Messages.window_changedobject_hdrUpdatingName);
            dialog.runInBackground(false, new ReferenceUpdateOperation(this));
        } else {
            updateReferences();
        }
        
        // run rebuilds and refreshes the navigation view, whereas runWithCursor only refreshes it.
        if(updateTree) {
	        WorkbenchHelper.getNavigationView().setInput(TreeModel.getInstance().getRootTree());
	        WorkbenchHelper.getNavigationView().refresh(true);
        }
    }

	public final void runWithCursor() {

		if (shell != null) {
			// syncExec blocks until the update has finished on the display thread. The wait cursor
			// therefore covers exactly the update, and the refresh below runs after it.
			Display.getDefault().syncExec(new Runnable() {

				@Override
				public void run() {
					Cursor busyCursor = Display.getDefault().getSystemCursor(SWT.CURSOR_WAIT);
					shell.setCursor(busyCursor);

					updateReferences();

					// Null restores the shell's default cursor.
					shell.setCursor(null);
				}
			});

		} else {
			updateReferences();
		}

		if (updateTree) {
			WorkbenchHelper.getNavigationView().refresh(true);
		}
	}
    
    
    /**
     * Scripts, periphery features and events are rewritten before the open editors are refreshed.
     * Mobile interfaces are updated last, followed by a final refresh of all editors.
     */
    public void updateReferences() {
        WorkbenchHelper.runOnUiThread();
		updateScripts();
		updatePeripheryFeatures();
		updateEvents();
		refreshEditors();
		updateMobileInterfaces(oldName, newName);
		WorkbenchHelper.refreshAllEditors();
    }

    /**
     * Returns all CLUs.
     * 
     * 
     * @return list of all CLUs
     */
    protected List<CLU> getAllClus() {
        ObjectManagerModel model = ObjectManagerModel.getInstance();
        return model.getAllCluList(true);
    }

    /**
     * Update references in CLUs scripts
     * 
     */
    protected void updateScripts() {

        // oldName is passed as namePrefix to the hooks below; each subclass decides how to use it.
        for(CLU clu : getAllClus()) {

            for(Script script : clu.getScripts(true)) {

                List<TreeObject> treeObjects = TreeModel.getInstance().getTreeObjectsWithSpecificObject(script);

                // Manually edited scripts are rewritten as text. Diagram scripts are rewritten
                // through their components, and their content is then regenerated from the diagram
                // so that text and diagram agree.
                if(script.isManualEdit()) {
                    String content = script.getContent();
                    String newContent = replaceInScript(content, oldName);

                    // Only an actual change marks the script as changed and dirty.
                    if(!content.equals(newContent)) {

                        script.setContent(newContent);
                        markChanged(script);
                        TreeHelper.updateAllDirty(treeObjects, true, updateTree);
                    }
                } else {
                    if(updateDiagram(script.getDiagram())) {
                        script.generateContentFromDiagram();
                        markChanged(script);
                        TreeHelper.updateAllDirty(treeObjects, true, updateTree);
                    }
                }
            }
        }
    }

    /**
     * Update references in CLU events
     * 
     */
    private void updateEvents() {

        for(CLU clu : getAllClus()) {
        	// Events live both on the CLU itself and on each of its objects, so all of them are
        	// scanned.
        	List<IDeviceObject> objectsWithEvents = new LinkedList<>();
        	objectsWithEvents.add(clu);
        	for(ISpecificTreeObject cluObject : clu.getCluObjects(true)){
        		objectsWithEvents.add((IDeviceObject) cluObject);
        	}
    		List<Event> cluEvents = clu.getEvents();

            for(IDeviceObject object : objectsWithEvents){
                // The flag covers every event of one object, so the object is marked only once.
                boolean isReferenceChanged = false;

                for(Event event : object.getEvents()) {
                    List<String> newCommands = new LinkedList<String>();

                    for(String cmd : event.getCommands()) {
                        String newCmd = replaceInCommand(cmd, oldName);

                        if(!cmd.equals(newCmd)) {
                            isReferenceChanged = true;
                        }

                        newCommands.add(newCmd);
                    }

                    // Commands are written back even when none of them changed.
                    event.setCommands(newCommands);
                }

                if(isReferenceChanged) {
                    markChanged((ISpecificTreeObject) object);
                    List<TreeObject> treeObjects = TreeModel.getInstance().getTreeObjectsWithSpecificObject((ISpecificTreeObject) object);
                    TreeHelper.updateAllDirty(treeObjects, true, updateTree);
                }
            }
        }
    }

    /**
     * Update references in peripheries features
     * 
     */
    private void updatePeripheryFeatures() {

        for(CLU clu : getAllClus()) {

            for(PeripheryCLU periphery : clu.getPeripheryList(true)) {
                boolean isReferenceChanged = false;

                for(EmbeddedFeature feature : periphery.getEmbeddedFeatures()) {
                    String initValue = feature.getInitValue();

                    // Null or empty init values hold no reference and are skipped.
                    if(initValue == null || "".equals(initValue)) {
                        continue;
                    }

                    String newValue = replaceInFeature(initValue, oldName, feature);

                    if(!initValue.equals(newValue)) {
                        isReferenceChanged = true;
                    }

                    feature.setInitValue(newValue);
                }

                if(isReferenceChanged) {
                    markChanged(periphery);
                    List<TreeObject> treeObjects = TreeModel.getInstance().getTreeObjectsWithSpecificObject(periphery);
                    TreeHelper.updateAllDirty(treeObjects, true, updateTree);
                }
            }
        }
    }

    /**
     * Update references in components of a script diagram
     * 
     */
    private boolean updateDiagram(VisualPageDiagram diagram) {
        boolean isReferenceChanged = false;

        for(VisualBaseComponent child : diagram.getChildren()) {
            if(updateComponentInObject(child, oldName)) {
                isReferenceChanged = true;
            }
        }

        return isReferenceChanged;
    }

	private void refreshEditors() {
        IEditorReference[] references = WorkbenchHelper.getWindow().getActivePage().getEditorReferences();

        for(IEditorReference ref : references) {
            IEditorPart editor = ref.getEditor(false);
            Display.getDefault().syncExec(new EditorRefresher(this, editor));
        }
    }

    /**
     * Replaces every occurrence of a reference that is not preceded by a letter or digit
     * 
     * @param text text containing references
     * @param from reference that will be replaced
     * @param to replacing reference
     * @return updated text
     */
    protected String replaceReference(String text, String from, String to) {
        // Example: from "CLU1->", to "CLU2->", text "MYCLU1->a CLU1->b". The match at 2 follows
        // 'Y' and is skipped. The match at 10 follows a space, giving "MYCLU1->a CLU2->b".
        int searchFrom = 0;
        while(true) {
            int index = text.indexOf(from, searchFrom);
            // Searching resumes one character after the start of a skipped match, or just past an
            // inserted replacement, in the already updated text.
            searchFrom = index + 1;
            if(index == -1) {
                return text;
            }
            // A match at index 0 is always replaced. Only an ASCII letter or digit before a match
            // blocks it; an underscore or a non-ASCII letter does not.
            if(index > 0) {
                char previous = text.charAt(index - 1);
                if(previous >= '0' && previous <= '9' || previous >= 'A' && previous <= 'Z' || previous >= 'a' && previous <= 'z') {
                    continue;
                }
            }
            String before = text.substring(0, index);
            String after = text.substring(index + from.length());
            text = before + to + after;
            searchFrom = index + to.length();
        }
    }

    /**
     * Updates references in object depending on type
     * 
     * @param object object
     * @param from name of referenced object that needs to be replaced by new name
     * @param to name of target referenced object
     * @return <code>true</code> if reference was changed
     */
    protected boolean updateComponent(VisualBaseComponent object, String from, String to) {
        // For a ScriptComponent, its script text is rewritten. For a Component, the command of
        // every available event is rewritten and set back as a new OMLCommand. Any other type is
        // left alone and reports no change.
        if(object instanceof ScriptComponent) {
            String script = ((ScriptComponent) object).getExpression();
            String newScript = replaceReference(script, from, to);
            ((ScriptComponent) object).setExpression(newScript);

            return !script.equals(newScript);
        } else if(object instanceof Component) {
            Component myObject = (Component) object;
            boolean isReferenceChanged = false;

            for(String event : myObject.getAvailableEvents()) {
                // Each event property must hold an OMLCommand, or the cast fails.
                String cmd = ((OMLCommand) myObject.getPropertyValue(event)).getOryginal();
                String newCmd = replaceReference(cmd, from, to);
                myObject.setPropertyValue(event, new OMLCommand(newCmd));

                if(!cmd.equals(newCmd)) {
                    isReferenceChanged = true;
                }
            }

            return isReferenceChanged;
        } else {
            return false;
        }
    }

    /**
     * Updates references in myVelretec's gui-models
     * 
     * @param oldName name of referenced object that will be replaced
     * @param newName name of target referenced object
     */
    protected void updateMobileInterfaces(String oldName, String newName) {
        // Null names skip only this pass; the script, feature and event passes have already run.
        if(oldName == null || newName == null) {
            return;
        }

		List<TreeObject> mobileInterfaces = TreeModel.getInstance().getObjectsWithType(ObjectType.MYGRENTON_INTERFACE);

		mobileInterfaces.forEach(mobileInterface -> {
			// Only interfaces whose specific object is a MobileInterfaceTreeObject with a page are
			// updated. A missing page is only logged.
			if (mobileInterface.getSpecificObject() instanceof MobileInterfaceTreeObject) {
				MobileInterfaceTreeObject mobileInterfaceObject = (MobileInterfaceTreeObject) mobileInterface.getSpecificObject();

				if (mobileInterfaceObject.getMobileInterfaceEntity() != null) {
					ActionValueFormatter pageUpdater = new ActionValueFormatter(mobileInterfaceObject.getMobileInterfaceEntity());
					if (pageUpdater.replaceReferences(oldName, newName)) {
						TreeHelper.markDirty(mobileInterface, true);
					}
				} else {
					logger.info("Pusta strona interfejsu myVelretec. Sprawdz log z bledami.");
				}
			}
		});
    }

    /**
     * Marks object as changed by the reference update
     * 
     * @param specificObject changed object
     */
    protected void markChanged(ISpecificTreeObject specificObject) {
        changedObjects.add(specificObject);
    }

    /**
     * Getter of modified after reference update objects
     * 
     * @return set of modified objects
     */
    public LinkedHashSet<ISpecificTreeObject> getChangedObjects() {
        // Returns the live set, not a copy.
        return changedObjects;
    }

    ///////// UTILITY METHODS THAT IMPLEMENT PATTERN /////////

    /**
     * Returns a name of section in which references will be updated
     * 
     * @return string that is section name
     */
    protected abstract String getSectionName();

    /**
     * Updates references in object depending on type
     * 
     * @param object object
     * @param namePrefix name of referenced object that will be replaced
     * @return <code>true</code> if reference was changed
     */
    protected abstract boolean updateComponentInObject(VisualBaseComponent object, String namePrefix);

    /**
     * Replaces old name of referenced object with new name in CLU script
     * 
     * @param string script contents
     * @param namePrefix name of referenced object that will be replaced
     * @return updated script contents
     */
    protected abstract String replaceInScript(String string, String namePrefix);

    /**
     * Replaces old name of referenced object with new name in events
     * 
     * @param string text containing commands that reference
     * @param namePrefix name of referenced object that will be replaced
     * @return updated string
     */
    protected abstract String replaceInCommand(String string, String namePrefix);

    /**
     * Replaces old name of referenced object with new name in peripheries
     * 
     * @param string text containing feature init value that reference
     * @param namePrefix name of referenced object that will be replaced
     * @param feature updated feature
     * @return updated string
     */
    protected abstract String replaceInFeature(String string, String namePrefix, AbstractFeature feature);
}
