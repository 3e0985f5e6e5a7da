/*
 * Cuts components from the editor's diagram. First it stores them on the default clipboard. Then
 * RemoveComponentsCommand's static helpers remove them and return removal records. Undo hands
 * those records back to restoreComponents. Redo removes the clones recorded during that restore,
 * not the originals, and keeps the new records for the next undo.
 */
package com.velretec.scriptbuilder.commands;

import com.velretec.scriptbuilder.editor.VisualScriptEditor;
import com.velretec.scriptbuilder.model.ScriptComponent;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.Clipboard;
import org.eclipse.ui.IWorkbenchPart;

@SuppressWarnings({"rawtypes","unchecked"})
public class CutCommand extends Command {
	
	// Cast to VisualScriptEditor in execute, undo and redo, so it must be that type.
	private IWorkbenchPart workbenchPart = null;

	private final List<ScriptComponent> components;
	
	private List<RemovedComponent> cutRecords;
	
	public CutCommand(IWorkbenchPart workbenchPart) {
		this.components = new ArrayList<ScriptComponent>();
		cutRecords = new ArrayList<RemovedComponent>();
		this.workbenchPart = workbenchPart;
	}

	public boolean addComponent(ScriptComponent component) {
        if(!components.contains(component)) {
        	return components.add(component);
        }
        return false;
    }
	
	@Override
	public boolean canExecute() {
		if((components == null) || (components.isEmpty())) {
			return false;
		}
		for(ScriptComponent component : components) {
            // Every component must pass RemoveComponentsCommand.isConnectable, or nothing is cut.
            if(!RemoveComponentsCommand.isConnectable(component)) {
            	return false;
            }
        }
        return true;
	}

	public void execute() {
        if(canExecute()) {
        	Clipboard.getDefault().setContents(components);
        	// The fresh records replace the initially empty list; canUndo depends on them.
        	cutRecords = RemoveComponentsCommand.removeComponents((VisualScriptEditor)workbenchPart, components);
        }
    }
	
	public void undo() {
        RemoveComponentsCommand.restoreComponents((VisualScriptEditor)workbenchPart, cutRecords);
    }
	
	public void redo() {
        // remove the restored clones again instead of the cut originals
        List<ScriptComponent> clones = new ArrayList<ScriptComponent>();
        for(RemovedComponent r : cutRecords) {
            // Records without a clone have nothing to remove again and are left out.
            if(r.clone != null) {
                clones.add(r.clone);
            }
        }
        cutRecords = RemoveComponentsCommand.removeComponents((VisualScriptEditor)workbenchPart, clones);
    }
	
	public boolean canUndo() {
        // False before execute or when the removal produced no records.
        return !cutRecords.isEmpty();
    }
}
