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
 * Diagram Context Menu Provider class.
 * It is used for providing appropriate menu for diagram.
 */
public class DiagramContextMenuProvider extends ContextMenuProvider {

    private final ActionRegistry actionRegistry;

    private final GraphicalViewer viewer;

    private final VisualDiagramEditor editor;


    /**
     * Creates a new context menu provider associated with the given EditPartViewer
     * and using the given action registry.
     *
     * @param viewer    EditPartViewer the menu is associated with
     * @param registry  the action registry to use with this context menu provider
     * @param g_viewer  the graphicalviewer, on that reactions are changed
     * @param v_editor  the visual editor
     */
    protected DiagramContextMenuProvider(final EditPartViewer viewer,
                                         final ActionRegistry registry,
                                         final VisualDiagramEditor v_editor,
                                         final GraphicalViewer g_viewer) {

        // The context menu is attached to the viewer passed here, which need not be the graphical
        // viewer stored below.
        super(viewer);

        // Every menu entry is looked up in this registry, so construction fails fast on null.
        if (registry == null) {
            throw new IllegalArgumentException();
        }

        actionRegistry = registry;
        // This viewer's key handler receives the container grid accelerator binding.
        this.viewer = g_viewer;
        this.editor= v_editor;
        addContainerGridAction();

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.gef.ContextMenuProvider#buildContextMenu(org.eclipse.
     * jface.action.IMenuManager)
     */
    public void buildContextMenu(final IMenuManager manager) {
        IAction action = null;

        // Add standard action groups to the menu.
        GEFActionConstants.addStandardActionGroups(manager);

        // The id must match the one the undo action was registered under. Within a group, entries
        // appear in append order.
        action = getAction("com.velretec.om.commands.edition.UndoAction");
        manager.appendToGroup(GEFActionConstants.GROUP_UNDO, action);

        action = getAction("com.velretec.om.commands.edition.RedoAction");
        manager.appendToGroup(GEFActionConstants.GROUP_UNDO, action);

        action = getAction(ActionFactory.CUT.getId());
        manager.appendToGroup(GEFActionConstants.GROUP_COPY, action);

        action = getAction(ActionFactory.COPY.getId());
        manager.appendToGroup(GEFActionConstants.GROUP_COPY, action);

        action = getAction(ActionFactory.PASTE.getId());
        manager.appendToGroup(GEFActionConstants.GROUP_COPY, action);

        action = getAction(ActionFactory.DELETE.getId());
        manager.appendToGroup(GEFActionConstants.GROUP_EDIT, action);

        // Forces the menu items to be rebuilt from the contributions added above.
        manager.update(true);
    }

    /**
     * Gets an action from the action registry.
     * 
     * @param actionId
     *            the action id
     * @return action
     */
    private IAction getAction(final String actionId) {

        // Returns null when no action is registered under that id.
        return actionRegistry.getAction(actionId);
    }

    /**
     * Registers the container grid action and binds its accelerator in the viewer's key handler.
     * It does nothing when the viewer or the registry is missing.
     */
    private void addContainerGridAction() {
        if ((viewer == null) || (actionRegistry == null)) {
            return;
        }
        IAction action;
        KeyStroke key;
        IAction globalAction;


        action = new ShowGridAction(editor);

        action.setText(Messages.common_lblContainerGrid);
        action.setAccelerator(AcceleratorKey.CONTAINER_GRID.getKeyCode());
        // Registering first lets the key handler below get the same instance the registry holds.
        actionRegistry.registerAction(action);

        // A state mask of 0 means the binding matches the key pressed without modifiers.
        key = KeyStroke.getPressed(AcceleratorKey.CONTAINER_GRID.getKeyCode(), 0);
        globalAction = actionRegistry.getAction(action.getId());
        viewer.getKeyHandler().put(key, globalAction);
    }

}
