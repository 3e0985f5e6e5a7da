/*
 * Gathers distinct script components and places that list on GEF's default clipboard. It only does
 * this when the list is non-empty and every entry is an action or a condition. Copying is never
 * undoable.
 */
package com.velretec.scriptbuilder.commands;

import com.velretec.scriptbuilder.model.ScriptAction;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.scriptbuilder.model.ScriptCondition;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.Clipboard;

@SuppressWarnings("rawtypes")
public class CopyCommand extends Command {

    private final List<ScriptComponent> components;
    
    public CopyCommand() {
        components = new ArrayList<ScriptComponent>();
    }
	
	/**
	 * Returns false for a component already present, so a repeated selection is stored once.
	 */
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
		// One component of another kind blocks the whole copy, not only itself.
		for(ScriptComponent component : components) {
            if(!isCopyable(component)) {
            	return false;
            }
        }
        return true;
	}

    @SuppressWarnings("unchecked")
	public void execute() {
        if(canExecute()) {
            // execute checks canExecute again, so calling it directly on an invalid selection does
            // nothing.
            Clipboard.getDefault().setContents(components);
        }
    }
    
    public boolean canUndo() {
    	// copying does not modify the diagram
    	return false;
    }
    
    public boolean isCopyable(ScriptComponent component) {
    	return (component instanceof ScriptAction) || (component instanceof ScriptCondition);
    }
	
}
