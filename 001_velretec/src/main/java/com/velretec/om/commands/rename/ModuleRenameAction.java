/*
 * Rename action that rewrites references of the form oldName->M-> into newName->M->, where M is
 * the module's current name; the label offered is CLU/input/output. After the shared rename in the
 * base class, it finds every tree node whose specific object is this module. Using each node's
 * parent and own names, it marks as changed and refreshes the scripts and device objects whose
 * events mention that reference. Those two follow-up passes only mark and refresh; they edit no
 * text.
 */
package com.velretec.om.commands.rename;

import com.velretec.om.utils.TreeRefresher;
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
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.widgets.Shell;

/**
 * Action that renames module.
 *
 */
public class ModuleRenameAction extends ObjectRenameAction {
	private final ModuleObject module;

	public ModuleRenameAction(String oldName, String newName, ModuleObject module, Shell shell) {
		super(oldName, newName, shell);
		this.module = module;
	}

	@Override
	public void performRename() {
		// The base rename runs first, so the follow-up searches below see the rewritten texts.
		super.performRename();
		Set<TreeObject> treeObjects = new HashSet<TreeObject>();
		// A module can be linked under several keys of the link map; matching by identity and
		// collecting into a HashSet handles each tree node once.
		for (Map.Entry<?, Set<TreeObject>> e : TreeModel.getInstance().getTreeObjectLinkMap().entrySet()) {
			for (TreeObject t : e.getValue()) {
				if (t.getSpecificObject() == module) {
					treeObjects.add(t);
				}
			}
		}
		for (TreeObject obj : treeObjects) {
		    // The reference searched is parent name, module name, then ->, for example
		    // CLU2->DIN1-> for node DIN1 under CLU2.
		    String cluname = obj.getParent().getName();
		    String modulename = obj.getName();
			renameEvents(cluname, modulename);
			markChangedScripts(cluname, modulename);
		}
	}

	@Override
	protected String getTypeLabel() {
		return "CLU/input/output";
	}

	@Override
	protected boolean hasReference(VisualBaseComponent component, String oldRef) {
		// With oldName CLU1, newName CLU2 and module DIN1, CLU1->DIN1->x becomes CLU2->DIN1->x and
		// the component is changed in place.
		return renameInComponent(component, oldName + "->" + module.getName()+"->", newName + "->" + module.getName()+"->");
	}

	@Override
	protected String renameInText(String text, String oldRef) {
		return replaceReference(text, oldName + "->" + module.getName()+"->", newName + "->" + module.getName()+"->");
	}

	@Override
	protected String renameInCommand(String command, String oldRef) {
		return replaceReference(command, oldName + "->" + module.getName()+"->", newName + "->" + module.getName()+"->");
	}

    @Override
    protected String renameInFeature(String value, String oldRef, AbstractFeature feature) {
        // As in the CLU rename, only TABLE-typed init values are rewritten.
        if (feature.getType().getParamType().equals(ParamTypes.TABLE)) {
            value = replaceReference(value, oldName + "->" + module.getName()+"->", newName + "->" + module.getName()+"->");
        }
        return value;
    }
    
    private void markChangedScripts(String cluname, String modulename) {
        String ref = cluname+"->" + modulename +"->";
        // wszystkie skrypty
        for (CLU clu : getAllClus()) {
            for (Script script : clu.getScripts(true)) {
                boolean found = false;
                List<TreeObject> treeObjects = TreeModel.getInstance().getTreeObjectsWithSpecificObject(script);
                // Hand-edited scripts are checked by plain substring, so unlike replaceReference a
                // letter or digit before the match does not rule it out.
                if (script.isManualEdit()) {
                    String content = script.getContent();
                    if (content.contains(ref)) {
                        found = true;
                    }
                } else {
                    VisualPageDiagram diagram = script.getDiagram();
                    // Diagram scripts are checked only in their ScriptComponent expressions; the
                    // first hit ends the search for that script.
                    for (VisualBaseComponent vb : diagram.getChildren()) {
                        if (vb instanceof ScriptComponent) {
                            ScriptComponent sc = (ScriptComponent) vb;
                            String expr = sc.getExpression();
                            if (expr.contains(ref)) {
                                found = true;
                                break;
                            }
                        }
                    }
                    
                }
                if (found) {
                    markChanged(script);
                    TreeRefresher.refresh(treeObjects, true);
                }
            }
        }
       
    }
    
    private void renameEvents(String cluname, String modulename) {
        String ref = cluname+"->" + modulename +"->";
        for (CLU clu : getAllClus()) {
            List<IDeviceObject> list = new LinkedList<IDeviceObject>();
            list.add(clu);
            // The CLU and each of its objects are treated as device objects, so the casts assume
            // every CLU object implements IDeviceObject.
            for (ISpecificTreeObject obj : clu.getCluObjects(true)) {
                list.add((IDeviceObject) obj);
            }
            for (IDeviceObject deviceObject : list) {
                List<Event> events = deviceObject.getEvents();
                for (Event event : events) {
                    for (String command : event.getCommands()) {
                        // A hit marks and refreshes the device, then break leaves only this
                        // event's command list. The other events are still scanned, and repeated
                        // marks collapse in the changed-object set.
                        if (command.contains(ref)) {
                            markChanged((ISpecificTreeObject) deviceObject);
                            TreeRefresher.refresh(
                                    TreeModel.getInstance().getTreeObjectsWithSpecificObject((ISpecificTreeObject) deviceObject), true);
                            break;
                        }
                    }
                }
            }
            
        }
    }
}
