package com.velretec.vb.editors;

import com.velretec.Messages;
import com.velretec.om.commands.support.AcceleratorKey;
import com.velretec.vb.clipboard2.ShowGridAction;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Provides the context menu (right click) for elements on the visual page diagram.
 */
public class PageContextMenuProvider extends ContextMenuProvider {

	private final ActionRegistry actionRegistry;
    private final GraphicalViewer graphicalViewer;
    private final DiagramEditor editor;

	/**
     * Constructs the context menu provider for the editor.
     * 
	 * @param ptd
     *            the viewer the menu belongs to
	 * @param registry
     *            the action registry to fetch actions from
	 * @param diagramEditor
     *            the used editor
     * @param viewer
     *            the used graphical viewer
	 * @throws IllegalArgumentException
     *             if the action registry is null
	 */
    protected PageContextMenuProvider(final EditPartViewer ptd, final ActionRegistry registry,
            final DiagramEditor diagramEditor, final GraphicalViewer viewer) {
		super(ptd);

		// A null registry is rejected here, so findAction can use it without further checks.
		if (registry == null) {
			throw new IllegalArgumentException();
		}
		actionRegistry = registry;
		graphicalViewer = viewer;
		editor = diagramEditor;
		addContainerGridAction();
	}

	@Override
    public void buildContextMenu(final IMenuManager manager) {
		IAction action;

		// Add standard action groups to the menu
		GEFActionConstants.addStandardActionGroups(manager);

		// Undo/redo
		action = findAction("com.velretec.om.commands.edition.UndoAction");
		// Undo and redo are found by these literal ids, which must match the ids they were
		// registered under.
		manager.appendToGroup(GEFActionConstants.GROUP_UNDO, action);
		action = findAction("com.velretec.om.commands.edition.RedoAction");
		manager.appendToGroup(GEFActionConstants.GROUP_UNDO, action);

		// Cut/Copy/Paste
		action = findAction(ActionFactory.CUT.getId());
		// Cut, copy, paste and delete use the workbench ids from ActionFactory.
		manager.appendToGroup(GEFActionConstants.GROUP_COPY, action);
		action = findAction(ActionFactory.COPY.getId());
		manager.appendToGroup(GEFActionConstants.GROUP_COPY, action);
		action = findAction(ActionFactory.PASTE.getId());
		manager.appendToGroup(GEFActionConstants.GROUP_COPY, action);

		// Delete
		action = findAction(ActionFactory.DELETE.getId());
		manager.appendToGroup(GEFActionConstants.GROUP_EDIT, action);

		// The true argument forces the menu to rebuild with the items just appended.
		manager.update(true);
	}

	/**
	 * Finds an {@link IAction} by its id in the action registry.
	 * 
	 * @param id
	 *            the id of the action
	 * @return the found action
	 */
	private IAction findAction(final String id) {
		// Returns null when no action is registered under this id.
		return actionRegistry.getAction(id);
	}

    /**
     * This method adds action to change grid enabling/disabling.
     */
    private void addContainerGridAction() {
		if (graphicalViewer == null || actionRegistry == null) {
			return;
		}
        IAction action = new ShowGridAction(editor);
        action.setText(Messages.common_lblContainerGrid);
		action.setAccelerator(AcceleratorKey.CONTAINER_GRID.getKeyCode());
		actionRegistry.registerAction(action);

		KeyStroke stroke = KeyStroke.getPressed(AcceleratorKey.CONTAINER_GRID.getKeyCode(), 0);
        IAction registeredAction = actionRegistry.getAction(action.getId());
		graphicalViewer.getKeyHandler().put(stroke, registeredAction);
	}
}
