package com.velretec.scriptbuilder.command;

import com.velretec.scriptbuilder.editor.VisualScriptEditor;
import com.velretec.scriptbuilder.model.ScriptAction;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.scriptbuilder.model.ScriptCondition;
import com.velretec.scriptbuilder.model.VisualScriptDiagram;
import com.velretec.vb.clipboard2.DeleteComponentCommand;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.model.Connection;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.ui.IWorkbenchPart;

/**
 * Removes the selected script components; undo restores them together with their connections.
 *
 */
public class DeleteComponentsCommand extends DeleteComponentCommand {

	/** The removed components. */
	private List<RemovedComponent> removedComponents = new ArrayList<>();
	/**
	 * Replaced with the editor's current selection on every canExecute call, so entries added
	 * through addComponent do not last past the next check.
	 */
	private List<ScriptComponent> components = new ArrayList<>();
	/**
	 * Must be a VisualScriptEditor, because canExecute, execute and undo all cast it.
	 */
	private IWorkbenchPart part = null;

	/**
	 * Instantiates the command for the given part.
	 *
	 * @param part
	 *            the part
	 */
	public DeleteComponentsCommand(final IWorkbenchPart part, final VisualPageDiagram visualPageDiagram,
	                              final ScriptComponent component) {

		super(visualPageDiagram, component);
		this.part = part;
	}

	/**
	 * Adds a component only if it is not already in the list (compared with equals) and returns
	 * false for a duplicate.
	 */
	public boolean addComponent(final ScriptComponent component) {
		if (!this.components.contains(component)) {
			return this.components.add(component);
		} else {
			return false;
		}
	}
	/**
	 * Returns <code>true</code> if all components selected for deletion can be removed.
	 *
	 * @see #isSupported(ScriptComponent)
	 */
	@Override
	public boolean canExecute() {

		// The selection is read fresh at every check, not when the command is created.
		this.components = ((VisualScriptEditor) this.part).getSelectedComponents();

		if (this.components == null || this.components.isEmpty()) {
			return false;
		}

		// One unsupported component blocks the whole command.
		for (final ScriptComponent component : this.components) {
			if (!isSupported(component)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * {@inheritDoc} <br>
	 * <em>Does nothing if {@link #canExecute()} returns <code>false</code>.</em>
	 */
	@Override
	public void execute() {


		// Calling canExecute again refreshes the list, so the components removed are the ones
		// selected at execute time.
		if (canExecute()) {
			this.removedComponents = removeComponents((VisualScriptEditor) this.part, this.components);
		}
	}

	/**
	 * {@inheritDoc} <br>
	 */
	@Override
	public void undo() {
		// Undo adds clones, not the original objects; any outside references to the originals go
		// stale.
		restoreComponents((VisualScriptEditor) this.part, this.removedComponents);
	}

	@Override
	public void redo() {
		// remove the restored clones again instead of the editor's current selection
		final List<ScriptComponent> clones = new ArrayList<>();
		for (final RemovedComponent removed : this.removedComponents) {
			if (removed.clone != null) {
				clones.add(removed.clone);
			}
		}
		this.removedComponents = removeComponents((VisualScriptEditor) this.part, clones);
	}

	/**
	 * {@inheritDoc} <br>
	 * <em>Should only be called,if {@link #execute()} was called before.</em>
	 */
	@Override
	public boolean canUndo() {
		// Returns false when execute removed nothing, for example because canExecute was false.
		return !this.removedComponents.isEmpty();
	}

	/**
	 * Removes components directly from the editor's diagram.
	 *
	 * @param editor
	 *            the editor
	 * @param components
	 *            the components
	 * @return list of removed components
	 */
	protected static List<RemovedComponent> removeComponents(final VisualScriptEditor editor,
	                                                         final List<ScriptComponent> components) {

		final List<RemovedComponent> removedComponents = new LinkedList<>();
		RemovedComponent removedComponent;
		// The diagram is obtained through getDiagram and must be a
		// VisualScriptDiagram.
		final VisualScriptDiagram visualPageDiagram = (VisualScriptDiagram) editor.getDiagram();

		// add components for undo
		for (final ScriptComponent component : components) {

			// find source and target elements

			ScriptComponent target = null;
			ScriptComponent source = null;

			// Only the first outgoing and the first incoming connection are recorded; any others
			// are not restored.
			if (!component.getSourceConnections().isEmpty()) {
				target = component.getSourceConnections().get(0).getTargetComponent();
			}
			if (!component.getTargetConnections().isEmpty()) {
				source = component.getTargetConnections().get(0).getSourceComponent();
			}

			if (component instanceof ScriptCondition) {
				// special treatment of elements with true/false connections

				ScriptComponent trueConnection = null;
				final ScriptCondition condition = (ScriptCondition) component;

				ScriptComponent trueTarget = null;
				ScriptComponent falseTarget = null;

				if (condition.getTrueConnection() != null) {
					trueTarget = condition.getTrueConnection().getTargetComponent();
				}

				if (condition.getFalseConnection() != null) {
					falseTarget = condition.getFalseConnection().getTargetComponent();
				}

				// For a condition the plain target is always null; only the true and false targets
				// are kept.
				removedComponent = new RemovedComponent(component, trueConnection, source, trueTarget, falseTarget);

			} else {
				removedComponent = new RemovedComponent(component, target, source);
			}

			// special handling of true/false condition connections
			if (source instanceof ScriptCondition) {
				// When the source is a condition, the branch value of the incoming link is kept so
				// that the restored link is again a true or false branch.
				removedComponent.logicValue = component.getTargetConnections().get(0).getLogicValue();
			}

			// Every component is recorded before any is disconnected, so links between two removed
			// components are still captured.
			removedComponents.add(removedComponent);
		}

		// remove components and all connections
		for (final ScriptComponent component : components) {
			// remove source and target connections

			component.disconnectAll();

			// remove component

			visualPageDiagram.removeChild(component);

		}

		return removedComponents;
	}

	/**
	 * Restores removed components.
	 *
	 * @param editor
	 *            the editor
	 * @param removedComponents
	 *            the removed components
	 */
	protected static void restoreComponents(final VisualScriptEditor editor,
	                                        final List<RemovedComponent> removedComponents) {


		final VisualScriptDiagram visualPageDiagram = (VisualScriptDiagram) editor.getDiagram();

		// add all new components and clone, connections later

		for (final RemovedComponent removed : removedComponents) {
			// Pass one clones every entry so that pass two can redirect links between removed
			// components to their clones.
			if (isSupported(removed.component)) {
				try {
					final ScriptComponent clonedElement =
							(ScriptComponent) removed.component.clone();
					visualPageDiagram.addChild(clonedElement);
					// Connections that came with the clone are dropped; pass two rebuilds them
					// from the record.
					clonedElement.disconnectAll();
					removed.clone = clonedElement;
				} catch (final CloneNotSupportedException e) {
					// If cloning fails, clone stays null for this entry.
					e.printStackTrace();
				}

			}
		}

		// restore connections

		for (final RemovedComponent removed : removedComponents) {
			// Entries that are not supported got no clone in pass one and are skipped.
			if (!isSupported(removed.component)) {
				continue;
			}

			if (editor.getDiagram() != null && editor
					.getDiagram() instanceof VisualScriptDiagram) {
				final ScriptComponent element = removed.clone;

				// re-connect to target

				if (containsComponent(removedComponents, removed.target)) {
					// An endpoint that was removed as well is replaced by its clone. Other
					// endpoints still point to components that stayed in the diagram.
					removed.target = findReplacement(removed.target, removedComponents);
				}

				if (removed.target != null) {
					connectComponents(element, removed.target, null);
				}

				// re-connect to source

				if (containsComponent(removedComponents, removed.source)) {
					removed.source = findReplacement(removed.source, removedComponents);
				}

				if (removed.source != null) {
					// The incoming link is rebuilt with the recorded branch value; null makes a
					// normal connection.
					connectComponents(removed.source, element, removed.logicValue);
				}

				// true & false targets of conditions

				if (containsComponent(removedComponents, removed.trueTarget)) {
					removed.trueTarget = findReplacement(removed.trueTarget, removedComponents);
				}

				if (removed.trueTarget != null) {
					// A condition's branches are recreated as a true link and a false link.
					connectComponents(element, removed.trueTarget, true);
				}

				if (containsComponent(removedComponents, removed.falseTarget)) {
					removed.falseTarget = findReplacement(removed.falseTarget, removedComponents);
				}

				if (removed.falseTarget != null) {
					connectComponents(element, removed.falseTarget, false);
				}

			}
		}

	}

	/**
	 * Find replacement for connector. The connector reference will be replaced to the clone
	 * element of the previously removed element
	 *
	 * @param component
	 *            the element
	 * @param removedComponents
	 *            the removed components
	 * @return the component
	 */
	private static ScriptComponent findReplacement(final ScriptComponent component,
	                                               final List<RemovedComponent> removedComponents) {
		// Matches by identity and returns the clone. It returns null when the component is not
		// listed or its clone failed.
		for (final RemovedComponent removed : removedComponents) {
			if (removed.component == component) {
				return removed.clone;
			}
		}

		return null;
	}

	/**
	 * Checks if components contains a given component.
	 *
	 * @param removedComponents
	 *            the removed components
	 * @param component
	 *            the component
	 * @return true, if element is contained
	 */
	private static boolean containsComponent(final List<RemovedComponent> removedComponents,
	                                         final ScriptComponent component) {
		// Matches by identity, not equals, because clones must not count as the removed originals.
		for (final RemovedComponent removed : removedComponents) {
			if (removed.component == component) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Connect two components.
	 *
	 * @param fromComponent
	 *            the source
	 * @param toComponent
	 *            the target
	 * @param logicValue
	 *            true for a true-connection, false for a false-connection, null for a normal
	 */
	private static void connectComponents(final ScriptComponent fromComponent, final ScriptComponent toComponent,
	                                      final Boolean logicValue) {
		// Restored links always use the solid line style.
		final CreateConnectionCommand connectCommand = new CreateConnectionCommand(fromComponent,
		                                                                           Connection.SOLID_CONNECTION, logicValue);

		connectCommand.setTarget(toComponent);
		// Runs execute without asking canExecute, so the checks of CreateConnectionCommand are not
		// applied to restored links.
		connectCommand.execute();
	}

	/**
	 * Checks if a component is supported for the DeleteComponentCommand.
	 *
	 * @param component
	 *            the component
	 * @return true, if component is supported
	 */
	public static boolean isSupported(final ScriptComponent component) {
		// Only actions and conditions are supported; null is rejected because instanceof fails.
		if (!(component instanceof ScriptAction) && !(component instanceof ScriptCondition)) {
			return false;
		}
		return true;
	}
}
