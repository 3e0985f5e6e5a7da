/*
 * Cuts a selection of diagram components. Components are gathered with addComponent; execute puts
 * the list on the GEF clipboard and removes each component from the editor's diagram, and undo
 * adds them back. A cut container's children move into its copied-children list, which
 * restoreComponents reads to re-add them and then empties. Only non-main containers and a fixed
 * set of widget types are accepted.
 */
package com.velretec.vb.clipboard2;

import com.velretec.vb.editors.DiagramEditor;
import com.velretec.vb.model.Button;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.DiStateButton;
import com.velretec.vb.model.Gauge;
import com.velretec.vb.model.ImageLabel;
import com.velretec.vb.model.LinkButton;
import com.velretec.vb.model.RadioButton;
import com.velretec.vb.model.Slider;
import com.velretec.vb.model.TextLabel;
import com.velretec.vb.model.VideoStreamComponent;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.Clipboard;
import org.eclipse.ui.IWorkbenchPart;

public class CutCommand extends Command {
	
	private IWorkbenchPart workbenchPart=null;
	/**
	 * Selection to cut, kept free of duplicates by addComponent and passed to the clipboard by
	 * execute.
	 */
	private final List<VisualBaseComponent> components = new ArrayList<VisualBaseComponent>();
	/**
	 * Components taken out by the last execute; undo walks this list, and canUndo holds only while
	 * it is non-empty.
	 */
	private List<VisualBaseComponent> removedComponents = new ArrayList<VisualBaseComponent>();
	
	public CutCommand(IWorkbenchPart workbenchPart) {
		this.workbenchPart = workbenchPart;
	}
	
	/**
	 * A component already queued is not added again and the call returns false.
	 */
	public boolean addComponent(VisualBaseComponent comp) {
		if(!components.contains(comp)){
			return components.add(comp);
		}
		return false;
	}
	
	@Override
	public boolean canExecute() {
		// An empty selection cannot be cut, and a single unsupported component blocks the whole
		// cut.
		if(components==null || components.isEmpty()) return false;
		for(VisualBaseComponent component : components) {
			if(!isSupported(component)) return false;
		}
		return true;
	}
	
	@Override
	public void execute() {
		if(canExecute()) {
			Clipboard.getDefault().setContents(components);
			removeComponents();
		}
	}

	public void undo() {
		restoreComponents();
	}
	
	public boolean canUndo() {
		return !removedComponents.isEmpty();
	}
	
	public boolean isSupported(VisualBaseComponent component) {
		// && binds tighter than ||, so the isMain test applies only to the Container case and a
		// main container is never cut.
		if( component instanceof Container && !((Container)component).isMain() ||
			component instanceof Button||
			component instanceof DiStateButton||
			component instanceof Gauge||
			component instanceof ImageLabel||
			component instanceof LinkButton||
			component instanceof RadioButton||
			component instanceof Slider||
			component instanceof TextLabel||
			component instanceof VideoStreamComponent
			)return true;
		return false;
	}
	
	private void removeComponents(){
		if(removedComponents==null){
			removedComponents = new ArrayList<VisualBaseComponent>();
		}
		// Cleared first so a repeated execute records only the components of this run.
		removedComponents.clear();
		for(VisualBaseComponent comp:components){
			// PasteCommand reads this cut flag to decide whether to empty the clipboard after
			// pasting.
			comp.setCopied(false);
			comp.setCut(true);
			removedComponents.add(comp);
			if (workbenchPart!=null && workbenchPart instanceof DiagramEditor) {
				DiagramEditor editor = (DiagramEditor)this.workbenchPart;
				if(editor.getDiagram()!=null){
					VisualPageDiagram diag = editor.getDiagram();
					if(comp instanceof Container && ((Container)comp).getChilds()!=null && !((Container)comp).getChilds().isEmpty()){
						// children are remembered so that undo can put them back
						ContainerComponent[] array = new ContainerComponent[((Container)comp).getChilds().size()];
						int i = 0;
						for (ContainerComponent child : ((Container)comp).getChilds()) {
							array[ i++ ] = child;
							((Container)comp).getCopiedChilds().add(child);
						}
						// Removal runs in a second pass over the array, so diag.removeChild never
						// runs while getChilds is being iterated.
						for (int in = 0; in<array.length;in++) {
							diag.removeChild(array[in]);
						}
					}
					diag.removeChild(comp);
				}
				// Runs whenever the part is a DiagramEditor, even when it has no diagram.
				comp.refreshLocation();
			}
		}
	}
	
	private void restoreComponents() {
		for(VisualBaseComponent comp: removedComponents){
			if (workbenchPart!=null && workbenchPart instanceof DiagramEditor) {
				DiagramEditor editor = (DiagramEditor)this.workbenchPart;
				if(editor.getDiagram()!=null){
					VisualPageDiagram visDiag = editor.getDiagram();
					// The container is added back before its children. Each child gets its parent
					// set again and returns to the diagram, as the cut removed every child.
					visDiag.addChild(comp);
					if(comp instanceof Container && ((Container)comp).getCopiedChilds()!=null && !((Container)comp).getCopiedChilds().isEmpty()){
						for (VisualBaseComponent comp2 : ((Container)comp).getCopiedChilds()) {
							((ContainerComponent)comp2).setParent((Container)comp);
							visDiag.addChild(comp2);
						}
						((Container)comp).getCopiedChilds().clear();
					}
				}
				
				// When the parent container no longer lists the component, it is registered there
				// again, so it sits in both the diagram and its container.
				if(((ContainerComponent)comp).getParent()!=null && !((ContainerComponent)comp).getParent().containsChild((ContainerComponent)comp))
				{
					((ContainerComponent)comp).getParent().addChild((ContainerComponent)comp);
				}
				comp.refreshLocation();
			}
		}
	}
}
