/*
 * Renames references that point through a module, such as "oldName->moduleName->X", to the new
 * owner name in scripts, diagram components, event commands and table features. The inherited pass
 * does the rewriting through the replace hooks below. updateReferences then finds every tree node
 * linked to this module and marks scripts and events that mention that node's own "parent->node->"
 * path as changed and dirty, without rewriting them.
 */
package com.velretec.om.commands.containers;

import com.velretec.om.model.AbstractFeature;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Event;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.utils.files.TreeHelper;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.widgets.Shell;

/**
 * Command  for modules references update. Also marks scripts and events that reference linked instances of the module as changed
 * 
 * 
 *
 */
public class ModuleReferenceUpdateCommand extends ReferenceUpdateCommand {

    /**
     * Linked instances are matched by identity against this object. Its name is the middle segment
     * of every prefix that gets replaced.
     */
    private final ModuleObject module;

    public ModuleReferenceUpdateCommand(String oldName, String newName, ModuleObject module, Shell shell) {
        super(oldName, newName, shell);
        this.module = module;
    }

    @Override
    public void updateReferences() {
        // The inherited rewrite pass must run first; the marking below only flags objects and
        // never changes their text.
        super.updateReferences();

        Set<TreeObject> treeObjects = new HashSet<TreeObject>();
        Map<Integer, Set<TreeObject>> linkMap = TreeModel.getInstance().getTreeObjectLinkMap();

        // All link groups are scanned. A HashSet collects the nodes whose specific object is this
        // exact module, so a node found in more than one group is handled once.
        for(Map.Entry<Integer, Set<TreeObject>> entry : linkMap.entrySet()) {

            for(TreeObject linked : entry.getValue()) {
                if(linked.getSpecificObject() == module) {
                    treeObjects.add(linked);
                }
            }
        }

        // Each linked node yields a second prefix built from its parent's name and its own name,
        // which can differ from the module name used in the rewrite.
        for(TreeObject result : treeObjects) {
            String parentName = result.getParent().getName();
            String childName = result.getName();
            updateEventsReferencing(parentName, childName);
            markScriptsReferencing(parentName, childName);
        }

    }

    @Override
    protected String getSectionName() {
        return "CLU/input/output";
    }

    @Override
    protected boolean updateComponentInObject(VisualBaseComponent object, String namePrefix) {
        // With oldName "CLU1", newName "CLU2" and module "IO1", "CLU1->IO1->" becomes
        // "CLU2->IO1->". replaceReference skips matches preceded by a letter or digit, so
        // "XCLU1->IO1->" stays as it is.
        String prefix = oldName + "->" + module.getName() + "->";
        String target = newName + "->" + module.getName() + "->";
        return updateComponent(object, prefix, target);
    }

    @Override
    protected String replaceInScript(String content, String namePrefix) {
        String prefix = oldName + "->" + module.getName() + "->";
        String target = newName + "->" + module.getName() + "->";
        return replaceReference(content, prefix, target);
    }

    @Override
    protected String replaceInCommand(String cmd, String namePrefix) {
        String prefix = oldName + "->" + module.getName() + "->";
        String target = newName + "->" + module.getName() + "->";
        return replaceReference(cmd, prefix, target);
    }

    @Override
    protected String replaceInFeature(String initValue, String namePrefix, AbstractFeature feature) {
        // Only TABLE-typed features are rewritten; any other feature's init value is returned
        // unchanged.
        if(feature.getType().getParamType().equals(ParamTypes.TABLE)) {
            String prefix = oldName + "->" + module.getName() + "->";
            String target = newName + "->" + module.getName() + "->";
            return replaceReference(initValue, prefix, target);
        }
        return initValue;
    }

    private void markScriptsReferencing(String parentName, String childName) {
        // For parent "Room" and node "Lamp", scripts containing "Room->Lamp->" are flagged.
        String objectPrefix = parentName + "->" + childName + "->";

        for(CLU clu : getAllClus()) {

            for(Script script : clu.getScripts(true)) {

                // Tree nodes are looked up before the test so that every node showing this script
                // is marked dirty together.
                List<TreeObject> treeObjects = TreeModel.getInstance().getTreeObjectsWithSpecificObject(script);

                // Manually edited scripts are searched in their stored text. Diagram scripts are
                // searched in each ScriptComponent; the loop stops at the first hit, because one
                // hit is enough to mark the script.
                if(script.isManualEdit()) {
                    String content = script.getContent();
                    if(content.contains(objectPrefix)) {
                        markChanged(script);
                        TreeHelper.markAllDirty(treeObjects, true);
                    }
                } else {
                    for(VisualBaseComponent child : script.getDiagram().getChildren()) {

                        if(child instanceof ScriptComponent) {
                            String content = ((ScriptComponent) child).getScript();

                            if(content.contains(objectPrefix)) {
                                markChanged(script);
                                TreeHelper.markAllDirty(treeObjects, true);
                                break;
                            }
                        }
                    }
                }
            }
        }

    }

    private void updateEventsReferencing(String parentName, String childName) {
        String objectPrefix = parentName + "->" + childName + "->";

        for(CLU clu : getAllClus()) {
            // Events are gathered from the CLU itself and from each of its objects; the cast
            // requires every CLU object to implement IDeviceObject.
            List<IDeviceObject> objectsWithEvents = new LinkedList<>();
            objectsWithEvents.add(clu);
            for(ISpecificTreeObject cluObject : clu.getCluObjects(true)) {
                objectsWithEvents.add((IDeviceObject) cluObject);
            }

            for(IDeviceObject object : objectsWithEvents) {
                for(Event event : object.getEvents()) {
                    for(String cmd : event.getCommands()) {

                        if(cmd.contains(objectPrefix)) {
                            // The break moves on to the next event only, so the same object can be
                            // marked again by a later event. markChanged stores objects in a
                            // LinkedHashSet, so the object is still recorded once.
                            markChanged((ISpecificTreeObject) object);
                            List<TreeObject> treeObjects = TreeModel.getInstance().getTreeObjectsWithSpecificObject((ISpecificTreeObject) object);

                            TreeHelper.markAllDirty(treeObjects, true);

                            // continue with the next event
                            break;
                        }

                    }
                }
            }
        }

    }
}
