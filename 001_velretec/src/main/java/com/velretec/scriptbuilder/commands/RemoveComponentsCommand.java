package com.velretec.scriptbuilder.commands;

import com.velretec.scriptbuilder.editor.VisualScriptEditor;
import com.velretec.scriptbuilder.model.ScriptAction;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.scriptbuilder.model.ScriptCondition;
import com.velretec.scriptbuilder.model.VisualScriptDiagram;
import org.eclipse.gef.commands.Command;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.model.Connection;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.ui.IWorkbenchPart;

/**
 * Command to remove the visual script program-components from a diagram. Note:
 * only actions and conditions can be removed.
 */
public class RemoveComponentsCommand extends Command {

	/** The components that must be removed from the diagram. */
	private List<ScriptComponent> components = new ArrayList<ScriptComponent>();

	private List<RemovedComponent> removed = new ArrayList<RemovedComponent>();

	private IWorkbenchPart part = null;
	
	/**
	 * Instantiates a new remove-component command.
	 * 
	 * @param parent
	 *            the parent-model of the visual script program.
	 * @param child
	 *            the child-model that must be removed from the diagram, e.g,
	 *            the program components
	 */
	public RemoveComponentsCommand(IWorkbenchPart part, VisualPageDiagram parent, ScriptComponent child) {
		super();
		
		this.part = part;
	}

	/**
	 * Adds the given program component that must be removed from the
	 * visual-script program if this command is executed.
	 * 
	 * @param component
	 *            the program component that must be removed from the diagram.
	 * @return true, if the given program-component is not included in the
	 *         component list yet, false otherwise.
	 */
	public boolean addComponent(ScriptComponent component) {
		// Duplicates are ignored. canExecute later replaces this list with the editor's selection.
		if (!components.contains(component)) {
			return components.add(component);
		}
		return false;
	}

	@Override
	public boolean canExecute() {
		
		// Overwrites components with the editor's current selection, which execute relies on. The
		// part must be a VisualScriptEditor; an empty or null selection gives false.
		components = ((VisualScriptEditor)part).getSelectedComponents();
		if (components != null && !components.isEmpty()) {
			for (ScriptComponent component : components) {
				if (!isConnectable(component)) {
					return false;
				}
			}
		} else {
			return false;
		}
		
		return true;
	}

	@Override
	public void execute() {
		// disconnect and remove the program-components from the parent-model
		if (canExecute()) {
			removed = removeComponents((VisualScriptEditor)part, components);
		}
	}

	@Override
	public void undo() {
		restoreComponents((VisualScriptEditor)part, removed);
	}

	@Override
	public void redo() {
		// remove the restored clones again instead of the editor's current selection
		List<ScriptComponent> clones = new ArrayList<ScriptComponent>();
		for (RemovedComponent r : removed) {
			if (r.clone != null) {
				clones.add(r.clone);
			}
		}
		components = clones;
		removed = removeComponents((VisualScriptEditor)part, components);
	}
	
	@Override
	public boolean canUndo() {
		// Nothing can be undone until execute has removed at least one component.
		return !removed.isEmpty();
	}

	protected static List<RemovedComponent> removeComponents(VisualScriptEditor editor, List<ScriptComponent> components) {
		
		// The first pass records neighbours before anything is disconnected, because disconnectAll
		// in the second pass erases them. Only the first incoming and first outgoing connection
		// are kept.
		List<RemovedComponent> removed = new LinkedList<RemovedComponent>();
		VisualScriptDiagram diagram = (VisualScriptDiagram)editor.getDiagram();
		for (ScriptComponent component : components) {
			
			ScriptComponent next = null;
			ScriptComponent previous = null;

			if (!component.getSourceConnections().isEmpty()) {
				next = component.getSourceConnections().get(0).getTargetComponent();
			}
			if (!component.getTargetConnections().isEmpty()) {
				previous = component.getTargetConnections().get(0).getSourceComponent();
			}

			RemovedComponent r;
			
			if (component instanceof ScriptCondition) {
				
				// keep track of childs
				ScriptCondition tmpComponent = (ScriptCondition) component;
				
				// branch A
				ScriptComponent childA = null;
				if (tmpComponent.getTrueConnection() != null) {
					childA = tmpComponent.getTrueConnection().getTargetComponent();
				}
				
				// branch B
				ScriptComponent childB = null;
				if (tmpComponent.getFalseConnection() != null) {					
					childB = tmpComponent.getFalseConnection().getTargetComponent();
				}
				
				// A condition stores its true and false targets instead of a single next
				// component.
				r = new RemovedComponent(component, null, previous, childA, childB);
				
			} else {
				r = new RemovedComponent(component, next, previous);	
			}
			
			// keep track of logicValue if previous is branching
			if (previous instanceof ScriptCondition) {				
				// The incoming link's logic value is kept so restore reconnects on the same branch
				// of the preceding condition.
				Connection tmpConnection = component.getTargetConnections().get(0);
				r.logicValue = tmpConnection.getLogicValue();
			}
			
			removed.add(r);
		}

		// disconnect and remove the program-components from the parent-model

		for (ScriptComponent component : components) {
			component.disconnectAll();
			diagram.removeChild(component);
		}
		
		return removed;
	}

	/**
	 * Restores removed and disconnected components.
	 */
	protected static void restoreComponents(VisualScriptEditor editor, List<RemovedComponent> removed) {
		
		VisualScriptDiagram diagram = (VisualScriptDiagram)editor.getDiagram();
		
		// There are two passes because every clone must exist before links are restored. Only then
		// can a link between two removed components be redirected to their clones.
		for (RemovedComponent r : removed) {
			
			if (isConnectable(r.component)) {
				
				try {
					
					// get clone as basic object
					ScriptComponent clone = (ScriptComponent) r.component.clone();
					
					diagram.addChild(clone);

					// disconnect, no matter how component was connected - reconnect after restore
					clone.disconnectAll();
					
					r.clone = clone;
	
				} catch (CloneNotSupportedException exception) {
					exception.printStackTrace();
				}
			}
		}

		// restore the connections between the components
		for (RemovedComponent r : removed) {
			
			if (isConnectable(r.component)) {
				
				if (editor.getDiagram() != null && editor.getDiagram() instanceof VisualScriptDiagram) {
					
					ScriptComponent clone = r.clone;					
					
					// note: connections to/from a removed component go to its clone
					
					// reconnect target...
					if (containsComponent(removed, r.next)) {
						r.next = findClone(r.next, removed);
					}
					if (r.next != null) {
						connectComponents(clone, r.next, null);						
					}
					
					// reconnect source...
					if (containsComponent(removed, r.previous)) {
						r.previous = findClone(r.previous, removed);
					}
					if (r.previous != null) {					
						connectComponents(r.previous, clone, r.logicValue);
					}
					
					// reconnect childs (if valid)...
					if (containsComponent(removed, r.trueBranch)) {
						r.trueBranch = findClone(r.trueBranch, removed);
					}
					if (r.trueBranch != null) {						
						connectComponents(clone, r.trueBranch, true);
					}
					
					if (containsComponent(removed, r.falseBranch)) {
						r.falseBranch = findClone(r.falseBranch, removed);
					}
					if (r.falseBranch != null) {						
						connectComponents(clone, r.falseBranch, false);
					}					
				}
			}
		}
		
	}
	
	/**
	 * Matches by identity. Returns null when the component was not removed or was never cloned.
	 */
	private static ScriptComponent findClone(ScriptComponent component, List<RemovedComponent> removed) {
		
		for (RemovedComponent r : removed) {
			if (r.component == component) {
				return r.clone;
			}
		}
		
		return null;
	}
	
	private static boolean containsComponent(List<RemovedComponent> removed, ScriptComponent c) {
		for (RemovedComponent r : removed) {
			if (r.component == c) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Runs execute without canExecute, so output limits, duplicate checks and cycle checks are not
	 * applied during restore.
	 */
	private static void connectComponents(ScriptComponent source, ScriptComponent target, Boolean logicValue) {
		
		CreateConnectionCommand command = new CreateConnectionCommand(
				source, Connection.SOLID_CONNECTION, logicValue);
		command.setTarget(target);
		command.execute();
	}
	
	/**
	 * Only actions and conditions qualify; CutAction also uses this to refuse every other
	 * component kind.
	 */
	public static boolean isConnectable(ScriptComponent component) {
		
		if (component instanceof ScriptAction || component instanceof ScriptCondition) {
			return true;
		}
		return false;
	}

}
