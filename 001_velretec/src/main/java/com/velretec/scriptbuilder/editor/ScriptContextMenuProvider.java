/*
 * Builds the editor's right-click menu from actions held in a registry. It adds the standard GEF
 * groups, then undo, cut, copy and paste, and a delete entry with localized text. Each call also
 * creates and registers a grid-toggle action. That action is bound to its accelerator key in the
 * viewer's key handler.
 */
package com.velretec.scriptbuilder.editor;

import com.velretec.Messages;
import com.velretec.om.commands.support.AcceleratorKey;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.actions.ToggleGridAction;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.actions.ActionFactory;

public class ScriptContextMenuProvider extends ContextMenuProvider {
	
	private final ActionRegistry actionRegistry;
	
	private final GraphicalViewer viewer;
	
	protected ScriptContextMenuProvider(EditPartViewer viewer, ActionRegistry actionRegistry, GraphicalViewer graphicalViewer)
	{
		super(viewer);
		
		// The registry is required because every menu entry is looked up there. The graphical
		// viewer may be null, in which case no grid action is registered.
		if (actionRegistry == null) throw new IllegalArgumentException();
		
		this.actionRegistry = actionRegistry;
		this.viewer = graphicalViewer;
	}
	
	@SuppressWarnings("deprecation")
	public void buildContextMenu(IMenuManager manager)	{
		GEFActionConstants.addStandardActionGroups(manager);
		
        // Undo is found under this custom action id, not a standard ActionFactory id.
        manager.appendToGroup(GEFActionConstants.GROUP_UNDO,  getAction("com.velretec.om.commands.edition.UndoAction"));
        manager.appendToGroup(GEFActionConstants.GROUP_COPY,  getAction(ActionFactory.CUT.getId()));
        manager.appendToGroup(GEFActionConstants.GROUP_COPY,  getAction(ActionFactory.COPY.getId()));
        manager.appendToGroup(GEFActionConstants.GROUP_COPY,  getAction(ActionFactory.PASTE.getId()));
        
        // The delete action must be registered, since its text is set without a null check.
        IAction deleteAction = getAction(ActionFactory.DELETE.getId());
        deleteAction.setText(Messages.common_lblDelete);
        manager.appendToGroup(GEFActionConstants.GROUP_EDIT, deleteAction);
        
        registerGridAction();
        manager.appendToGroup(GEFActionConstants.GROUP_VIEW,  getAction(GEFActionConstants.TOGGLE_GRID_VISIBILITY));
        
        // Forces the menu items to be rebuilt so the entries just appended appear.
        manager.update(true);
	}
	
	private IAction getAction(String actionId) { return actionRegistry.getAction(actionId); }
	
	/**
	 * Metoda wykorzystywana do rejestrowania nowej akcji <code>ToggleGridAction</code>.<br/><br/>
	 * 
	 * Akcja ta umozliwia przelaczanie miedzy wyswietlenie bądż nie siatki pomocniczej.
	 */
	private void registerGridAction()	{
		// Without a viewer there is nothing to toggle or bind a key to.
		if (this.viewer == null || this.actionRegistry == null) { return; }
		
		IAction action = new ToggleGridAction(this.viewer);
		action.setText(Messages.window_visualscripteditor_rmcLblGridLabel);
		action.setAccelerator(AcceleratorKey.CONTAINER_GRID.getKeyCode());
		
		actionRegistry.registerAction(action);
		// Binds the key with no modifiers to the action as stored in the registry under this
		// action's id.
		viewer.getKeyHandler().put(KeyStroke.getPressed(AcceleratorKey.CONTAINER_GRID.getKeyCode(), 0), actionRegistry.getAction(action.getId()));
	}
}
