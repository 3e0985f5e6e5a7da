/*
 * Pastes clipboard script components into the editor's diagram as fresh clones. execute snapshots
 * the clipboard list once, then delegates to redo. Each redo clones that snapshot again, shifts
 * each clone down until it overlaps nothing, and adds it to the diagram. Only actions and
 * conditions are pasted. The clones are tracked so that undo can disconnect and remove them and
 * then clear the list.
 */
package com.velretec.scriptbuilder.commands;

import com.velretec.scriptbuilder.editor.VisualScriptEditor;
import com.velretec.scriptbuilder.model.ScriptAction;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.scriptbuilder.model.ScriptCondition;
import com.velretec.scriptbuilder.model.ScriptNavigationComponent;
import com.velretec.scriptbuilder.model.VisualScriptDiagram;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.Clipboard;
import org.eclipse.ui.IWorkbenchPart;

@SuppressWarnings({"rawtypes","unchecked"})
public class PasteCommand extends Command {
	
	private static Logger logger = Logger.getLogger(PasteCommand.class);
	
	private IWorkbenchPart workbenchPart = null;

	private final List<ScriptComponent> clipboardComponents;
	
	private final List<ScriptComponent> pastedComponents;
	
	public PasteCommand(IWorkbenchPart workbenchPart)	{
		clipboardComponents = new LinkedList<ScriptComponent>();
		pastedComponents	= new LinkedList<ScriptComponent>();
		this.workbenchPart	= workbenchPart; 
	}
	
	public boolean canExecute()	{
		// Any non-ScriptComponent entry on the clipboard rejects the paste outright.
		List list = (List)Clipboard.getDefault().getContents();
		
		if (list == null || list.isEmpty())	{ return false; }
		
		for (Object o : list) {
			if (!(o instanceof ScriptComponent)) { return false; }
		}
		
		return !list.isEmpty();
	}
	
	public void execute()	{
		if (!this.canExecute()) { return; }
		
		Object o = Clipboard.getDefault().getContents();
		List list = (List)o;
		
		// Snapshotting here lets redo paste the same set even if the clipboard changes afterwards.
		clipboardComponents.addAll(list);
		
		redo();
	}
	
	public void redo()	{
		for (ScriptComponent component : clipboardComponents)	{
			ScriptComponent newComponent = null;
			
			// A component that cannot be cloned is logged and skipped; the rest are still pasted.
			try { newComponent = (ScriptComponent)component.clone(); } 
			catch (CloneNotSupportedException exception)	{ logger.warn("Failed to clone the object." , exception); continue; }
			
			if (!this.isPasteable(newComponent))	{ continue; }
			
			/*	Doesn't paste the component to the same place. */
			if (workbenchPart != null && (workbenchPart instanceof VisualScriptEditor))	{
				VisualScriptEditor editor = (VisualScriptEditor)workbenchPart;
				
				if (editor.getDiagram() != null &&
					(editor.getDiagram() instanceof VisualScriptDiagram))	{
					VisualScriptDiagram diagram = (VisualScriptDiagram)editor.getDiagram();
					
					boolean found = true;
					// Restarts the scan after every shift until one full pass finds no overlap
					// with a non-navigation child. For example, a clone at y=100 over a child of
					// height 60 moves to y=200 (100+60+40), then is checked against all children
					// again.
					while (found)	{
						found = false;
						
						for (VisualBaseComponent baseComponent : diagram.getChildren())	{						
							if (baseComponent == newComponent ||
								(baseComponent instanceof ScriptNavigationComponent) ||
								!newComponent.getRect().intersects(baseComponent.getRect())) {
								continue;
							}
							
							Point point = newComponent.getLocation();
							point.y += (baseComponent.getSize().height + 40);
							newComponent.setLocation(point);
							
							found = true;
							break;
						}
					}
					
					// The clone is added and tracked only when the editor holds a
					// VisualScriptDiagram; otherwise nothing is pasted and canUndo stays false.
					diagram.addChild(newComponent);
					pastedComponents.add(newComponent);
				}
			}
		}
	}
	
	public void undo()	{
		for (ScriptComponent component : pastedComponents)	{
			if (!this.isPasteable(component)) {
                continue;
            }
			
			if (workbenchPart != null && (workbenchPart instanceof VisualScriptEditor))	{
				VisualScriptEditor editor = (VisualScriptEditor)workbenchPart;
				
				if (editor.getDiagram() != null &&
					(editor.getDiagram() instanceof VisualScriptDiagram))	{
					
					// Connections are detached before removal so that no other component keeps a
					// link to the removed clone.
					component.disconnectAll();
					(((VisualScriptDiagram)editor.getDiagram())).removeChild(component);
				}
			}
		}

		// Clearing means the next redo tracks only its own new clones.
		pastedComponents.clear();
	}
	
	public boolean canUndo() { return pastedComponents.isEmpty() == false; }
	
	private boolean isPasteable(ScriptComponent component)	{
		return (component instanceof ScriptAction) ||
			   (component instanceof ScriptCondition);
	}
}
