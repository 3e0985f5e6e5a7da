/*
 * Pastes clipboard components into the editor's diagram as clones. canExecute reads the clipboard
 * into clonesByOriginal with null values, and execute fills each value with a clone and adds it
 * one pixel right and down of its source. For a container it also clones the recorded children,
 * keeping their offset from the container. When any pasted component was cut, the clipboard is
 * emptied after pasting. undo removes the clones, puts them on the clipboard as cut and rebuilds
 * the map from them.
 */
package com.velretec.vb.clipboard2;

import com.velretec.vb.editors.DiagramEditor;
import com.velretec.vb.model.Button;
import com.velretec.vb.model.CameraButton;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.ContainerType;
import com.velretec.vb.model.DiStateButton;
import com.velretec.vb.model.Gauge;
import com.velretec.vb.model.ImageLabel;
import com.velretec.vb.model.IntercomButton;
import com.velretec.vb.model.LinkButton;
import com.velretec.vb.model.RadioButton;
import com.velretec.vb.model.Slider;
import com.velretec.vb.model.TextLabel;
import com.velretec.vb.model.ThermostatButton;
import com.velretec.vb.model.VideoStreamComponent;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.model.VisualBaseComponent;
import com.velretec.om.commands.support.FileCopier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.Clipboard;
import org.eclipse.ui.IWorkbenchPart;

public class PasteCommand extends Command {
	private static Logger logger = Logger.getLogger(PasteCommand.class);
	private IWorkbenchPart workbenchPart=null;
	/**
	 * Keys are clipboard components and values their clones; a value stays null until cloneAll
	 * runs, or for good if cloning fails or no branch matches the type.
	 */
	private final Map<VisualBaseComponent, VisualBaseComponent> clonesByOriginal = new HashMap<VisualBaseComponent, VisualBaseComponent>();
	/**
	 * Only ever set to true, so once any cut component has been read it stays true for this
	 * command.
	 */
	private boolean wasCut;
	
	public PasteCommand(IWorkbenchPart workbenchPart) {
		this.workbenchPart = workbenchPart;
	}
	
	@Override
	public boolean canExecute() {
		// Each call reads the clipboard again and adds its supported components as keys; an empty
		// map means nothing supported to paste.
		if(readClipboard()) return !clonesByOriginal.isEmpty();
		return false;
	}
	
	@Override
	public void execute() {
		if(!canExecute()) return;
		cloneAll();
		pasteComponents();
	}

	public void redo() {
		// Adds the clones already in the map again, without cloning anew.
		pasteComponents();
	}
	
	public void undo() {
		// Afterwards the map's keys are the removed clones, each now flagged cut, and the values
		// are fresh clones of them.
		cutOriginals();
		if(clonesByOriginal!=null){
			clonesByOriginal.clear();
		}
		readClipboard();
		cloneAll();
	}
	
	public boolean canUndo() {
		return false;
	}
	
	private boolean isSupported(VisualBaseComponent component) {
		// CutCommand's rule plus camera, thermostat and intercom buttons; a null component fails
		// every instanceof and is rejected.
		if( component instanceof Container && !((Container)component).isMain() ||
			component instanceof Button||
			component instanceof DiStateButton||
			component instanceof Gauge||
			component instanceof ImageLabel||
			component instanceof LinkButton||
			component instanceof RadioButton||
			component instanceof Slider||
			component instanceof TextLabel||
			component instanceof VideoStreamComponent ||
			component instanceof CameraButton||
			component instanceof ThermostatButton||
			component instanceof IntercomButton
			) return true;
		return false;
	}
	
	private void cloneComponent(VisualBaseComponent comp, Map<VisualBaseComponent, VisualBaseComponent> dest) {
		// Putting a value for a key that is already present only replaces that value, so cloneAll
		// can call this while iterating the key set. A type with no branch keeps its null value.
		try {
			if(comp instanceof Container){
				dest.put(comp, (Container)((Container)comp).clone());
			} else if(comp instanceof DiStateButton){
				dest.put(comp, (DiStateButton)((DiStateButton)comp).clone());
			} else if(comp instanceof Button){
				dest.put(comp, (Button)((Button)comp).clone());
			} else if(comp instanceof Gauge){
				dest.put(comp, (Gauge)((Gauge)comp).clone());
			} else if(comp instanceof ImageLabel){
				dest.put(comp, (ImageLabel)((ImageLabel)comp).clone());
			} else if(comp instanceof LinkButton){
				dest.put(comp, (LinkButton)((LinkButton)comp).clone());
			} else if(comp instanceof RadioButton){
				dest.put(comp, (RadioButton)((RadioButton)comp).clone());
			} else if(comp instanceof Slider){
				dest.put(comp, (Slider)((Slider)comp).clone());
			} else if(comp instanceof TextLabel){
				dest.put(comp, (TextLabel)((TextLabel)comp).clone());
			} else if(comp instanceof VideoStreamComponent){
				dest.put(comp, (VideoStreamComponent)((VideoStreamComponent)comp).clone());
			} else if(comp instanceof CameraButton){
				dest.put(comp, (CameraButton)((CameraButton)comp).clone());
			} else if(comp instanceof ThermostatButton){
				dest.put(comp, (ThermostatButton)((ThermostatButton)comp).clone());
			} else if(comp instanceof IntercomButton){
				dest.put(comp, (IntercomButton)((IntercomButton)comp).clone());
			}
		} catch (CloneNotSupportedException e) {
			// The failure is only logged; the key keeps its earlier value and the other components
			// are still processed.
			logger.error("Failed to clone the object.", e);
		}
	}
	
	private void pasteComponents() {
		for(VisualBaseComponent originalComp: clonesByOriginal.keySet()) {
			VisualBaseComponent clone = clonesByOriginal.get(originalComp);
			// A null clone fails isSupported, so components that could not be cloned are skipped.
			if (isSupported(clone) && workbenchPart!=null && workbenchPart instanceof DiagramEditor) {
				DiagramEditor editor = (DiagramEditor)this.workbenchPart;
				if(editor.getDiagram()!=null){
					VisualPageDiagram diag = editor.getDiagram();
					// A clone without a parent is given the diagram's first child, cast to
					// Container, as parent.
					if(((ContainerComponent)clone).getParent()==null) ((ContainerComponent)clone).setParent((Container)editor.getDiagram().getChildren().get(0));
					int x = clone.getLocation().x;
					int y = clone.getLocation().y;
					if(clone instanceof ImageLabel){
						// the image file has to follow the label into another interface
						String destDir = editor.getContainerName();
						String source = originalComp.getInterfaceName();
						try {
							// No copy is made when both interface names match; a failed copy is
							// logged and the label is still pasted.
							if(!destDir.equals(source)){
								FileCopier.copyFile(source, destDir, ((ImageLabel)clone).getFileName());
							}
						} catch (CoreException | IOException e) {
							logger.error("An error occurred while copying the file",e);
						}
					}
					diag.addChild(clone);
					if(clone instanceof Container && ((Container)clone).getCopiedChilds()!=null && !((Container)clone).getCopiedChilds().isEmpty()){
						pasteChildren(originalComp, clone, diag);
					}
					if(((ContainerComponent)clone).getParent()!=null && !((ContainerComponent)clone).getParent().containsChild((ContainerComponent)clone))
					{
						((ContainerComponent)clone).getParent().addChild((ContainerComponent)clone);
					}
					// The clone lands one pixel right and down, e.g. (10, 20) becomes (11, 21).
					Point pt = clone.getLocation();
					pt.x = x+1;
					pt.y = y+1;
					clone.setSize(clone.getSize());
					// Parent changes are allowed only around the setLocation call and switched off
					// right after.
					if(clone instanceof ContainerComponent) ((ContainerComponent)clone).setCanChangeParent(true);
					clone.setLocation(pt);
					if(clone instanceof ContainerComponent) ((ContainerComponent)clone).setCanChangeParent(false);
					clone.refreshLocation();
				}
			}
		}
		// Emptying the clipboard after pasting a cut stops the same cut components from being
		// pasted again.
		if(wasCut) {
			Clipboard.getDefault().setContents(new LinkedList<>());
		}
	}
	
	private void cutOriginals() {
		// Walks the clones, not the originals: each supported clone is flagged cut and, when the
		// editor has a diagram, removed with its children and detached from its parent. The
		// resulting list becomes the clipboard contents.
		Iterator<VisualBaseComponent> iterator = clonesByOriginal.values().iterator();
		List<VisualBaseComponent> components = new ArrayList<VisualBaseComponent>();
		while(iterator.hasNext()){
			VisualBaseComponent component = iterator.next();
			if (isSupported(component) && workbenchPart!=null && workbenchPart instanceof DiagramEditor) {
				DiagramEditor editor = (DiagramEditor)this.workbenchPart;
				component.setCopied(false);
				component.setCut(true);
				components.add(component);
				if(editor.getDiagram()!=null){
					VisualPageDiagram visDiag = editor.getDiagram();
					if(component instanceof Container && ((Container)component).getChilds()!=null && !((Container)component).getChilds().isEmpty()){
						// Children move into the copied-children list and are removed in a second
						// pass, so removal never runs while getChilds is iterated.
						ContainerComponent[] array = new ContainerComponent[((Container)component).getChilds().size()];
						int i = 0;
						for (ContainerComponent child : ((Container)component).getChilds()) {
							array[ i++ ] = child;
							((Container)component).getCopiedChilds().add(child);
						}
						for (int in = 0; in<array.length;in++) {
							visDiag.removeChild(array[in]);
						}
					}
					visDiag.removeChild(component);
					((ContainerComponent)component).setParent(null);
					component.refreshLocation();
				}
			}
		}
		Clipboard.getDefault().setContents(components);
	}
	
	private boolean readClipboard() {
		List<?> contents = (List<?>) Clipboard.getDefault().getContents();
		// Every element must be a VisualBaseComponent or nothing is read; true is returned even
		// when no element is supported, leaving that check to canExecute.
		if((contents!=null) && (!contents.isEmpty()) && isCopyable(contents)){
			for(VisualBaseComponent comp: (List<VisualBaseComponent>) contents){
				if(isSupported(comp)) {
					clonesByOriginal.put(comp, null);
					if(comp.isCut()) wasCut = true;
				}
			}
			return true;

		}
		return false;
	}
	
	private boolean isCopyable(List<?> contents) {
		for (Object object : contents) {
			if(!(object instanceof VisualBaseComponent)) return false;
		}
		return true;
	}
	
	private void cloneAll() {
		for(VisualBaseComponent comp: clonesByOriginal.keySet()) {
			cloneComponent(comp, clonesByOriginal);
		}
		
	}

	private void pasteChildren(VisualBaseComponent originalComp, VisualBaseComponent clone,VisualPageDiagram diagram){
		// Builds a separate map from each child recorded on the clone to its own clone, positions
		// those clones, adds them to the diagram and empties the clone's recorded children.
		if((originalComp==null) || (clone==null) || (diagram==null)) return;
		Map<VisualBaseComponent, VisualBaseComponent> cloneChildrensByChildrens = new HashMap<VisualBaseComponent, VisualBaseComponent>();
		for(VisualBaseComponent comp2: ((Container) clone).getCopiedChilds()) {
			if (isSupported(comp2))cloneChildrensByChildrens.put(comp2, null);
		}
		Set<VisualBaseComponent> copyChildrensByChildrensKeySet = cloneChildrensByChildrens.keySet();
		for(VisualBaseComponent child : copyChildrensByChildrensKeySet) {
			((Container)clone).setContainerType(ContainerType.ABSOLUTE);
			((ContainerComponent) child).setParent((Container) clone);
			
			cloneComponent(child, cloneChildrensByChildrens);
			// After cloning, the child returns to the original container if that was copied, loses
			// its parent if it was cut, and otherwise stays under the clone.
			if(((Container)originalComp).isCopied()){
				((ContainerComponent) child).setParent((Container)originalComp);
			}
			else if(((Container)originalComp).isCut()){
				((ContainerComponent) child).setParent(null);
			}
			// E.g. original at (100, 50), child at (120, 70) and clone at (101, 51) put the
			// child's clone at (121, 71).
			int x = originalComp.getLocation().x;
			int y = originalComp.getLocation().y;
			
			int x2 = child.getLocation().x;
			int y2 = child.getLocation().y;
			
			int x3 = clone.getLocation().x;
			int y3 = clone.getLocation().y;
			
			// keep the child's offset relative to its container
			Point loc = new Point(x3+x2-x, y3+y2-y);
			
			cloneChildrensByChildrens.get(child).setLocation(loc);
			
			((Container)clone).setContainerType(((Container)originalComp).getContainerType());
		}
		for (VisualBaseComponent visBasComp : cloneChildrensByChildrens.values()) {
			// Null values from failed clones fail isSupported and are not added.
			if (isSupported(visBasComp)){
				diagram.addChild(visBasComp);
				clone.refreshLocation();
			}
		}
		((Container)clone).getCopiedChilds().clear();
	}
}
