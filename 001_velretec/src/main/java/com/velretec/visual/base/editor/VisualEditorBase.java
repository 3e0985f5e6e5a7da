/*
 * Provides a GEF graphical editor with a flyout palette whose diagram is drawn in a DiagramViewer,
 * with subclasses supplying the diagram contents and the modified-flag handling.
 * createGraphicalViewer builds the viewer in a fixed order: it creates the control, configures the
 * viewer (root part, key handler, delete binding), hooks it, and then initializes it (contents,
 * drop listener, selection provider). Commands run through the edit domain's command stack. Each
 * stack change marks the editor dirty and flags the input's tree as unsaved, unless the undoable
 * command is an AddComponentCommand flagged as a selection. A selection event from a
 * LuaScriptEditor whose visual editor is a VisualScriptEditor rebuilds that diagram.
 */
package com.velretec.visual.base.editor;

import com.velretec.om.editors.CommandHandler;
import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.om.editors.input.DiagramEditorInput;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.files.TreeHelper;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.scriptbuilder.editor.VisualScriptEditor;
import com.velretec.vb.commands.AddComponentCommand;
import com.velretec.vb.viewer.DiagramViewer;
import com.velretec.visual.base.dnd.DiagramDropListener;

import java.util.EventObject;

import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.FreeformGraphicalRootEditPart;
import org.eclipse.gef.ui.palette.PaletteViewerProvider;
import org.eclipse.gef.ui.parts.GraphicalEditorWithFlyoutPalette;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.util.TransferDropTargetListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Visual editor base.
 */
public abstract class VisualEditorBase extends GraphicalEditorWithFlyoutPalette implements CommandHandler
{
	/**
	 * Create editor
	 */
	public VisualEditorBase()
	{
		// The edit domain supplies the command stack that executeCommand, commandStackChanged and
		// the delete action work with.
		setEditDomain(new DefaultEditDomain(this));
	}

	@Override
	public void commandStackChanged(final EventObject event)
	{
		if ((event.getSource() instanceof CommandStack) == true)
		{
			// getUndoCommand is the command most recently executed or redone, so this inspects the
			// command that caused the change.
			final Command cmd = ((CommandStack) event.getSource()).getUndoCommand();
			if ((cmd instanceof AddComponentCommand) == true)
			{
				final AddComponentCommand createCmd = (AddComponentCommand) cmd;

				// A selection-only add skips all dirty marking below but still lets the superclass
				// refresh its actions.
				if (createCmd.isSelection() == true)
				{
					super.commandStackChanged(event);
					return;
				}
			}
		}

		firePropertyChange(IEditorPart.PROP_DIRTY);

		if (getEditorInput() instanceof DiagramEditorInput)
		{
			// For diagram inputs, the backing tree object is marked dirty and the whole tree model
			// is flagged unsaved, so the change is tracked beyond this editor.
			TreeHelper.markDirty(((DiagramEditorInput) getEditorInput()).getTreeObject(), true);
			TreeModel.getInstance().setTreeSaved(false);
		}

		super.commandStackChanged(event);
	}

	@Override
	protected PaletteViewerProvider createPaletteViewerProvider()
	{
		return new PaletteProvider(this, getEditDomain());
	}

	/**
	 * @return New Visual model instance
	 */
	protected abstract Object createContents();

	@Override
	protected void initializeGraphicalViewer()
	{
		super.initializeGraphicalViewer();
		final GraphicalViewer viewer = getGraphicalViewer();
		// Runs after configureGraphicalViewer, so the freeform root part already exists when the
		// subclass contents are set.
		viewer.setContents(createContents());
		viewer.addDropTargetListener(createDropTargetListener());
		getSite().setSelectionProvider(getGraphicalViewer());
	}

	@Override
	public void executeCommand(final Command cmd)
	{
		getCommandStack().execute(cmd);
	}

	@Override
	protected void createGraphicalViewer(final Composite parent)
	{
		// Steps must stay in this order: configure and initialize both call getGraphicalViewer,
		// which is only set at the next step.
		final GraphicalViewer viewer = new DiagramViewer();
		viewer.createControl(parent);
		setGraphicalViewer(viewer);
		configureGraphicalViewer();
		hookGraphicalViewer();
		initializeGraphicalViewer();
	}

	private TransferDropTargetListener createDropTargetListener()
	{
		return new DiagramDropListener(getGraphicalViewer());
	}

	@Override
	protected void setInput(final IEditorInput input)
	{
		super.setInput(input);
		// A newly set input starts unmodified, whatever state the previous input left behind.
		setModified(false);
	}

	@Override
	protected void configureGraphicalViewer()
	{
		super.configureGraphicalViewer();
		final GraphicalViewer viewer = getGraphicalViewer();
		viewer.setRootEditPart(new FreeformGraphicalRootEditPart());
		viewer.setKeyHandler(new GraphicalViewerKeyHandler(viewer));
		final IAction action = getActionRegistry().getAction(ActionFactory.DELETE.getId());
		// Binds a key press with character and key code 127 (the ASCII delete code) to the
		// registered delete action.
		viewer.getKeyHandler().put(KeyStroke.getPressed((char) 127, 0x7F, 0), action);
	}

	public abstract void setModified(boolean modified);

	@Override
	public void selectionChanged(final IWorkbenchPart part, final ISelection selection)
	{
		WorkbenchHelper.runOnUiThread();

		// A selection change coming from the Lua source editor makes its paired visual script
		// diagram rebuild, keeping the diagram in step with the script.
		if ((part instanceof LuaScriptEditor) == true)
		{
			final LuaScriptEditor sourceEditor = (LuaScriptEditor) part;
			final VisualEditorBase vEditor = sourceEditor.getVisualEditor();
			if ((vEditor instanceof VisualScriptEditor) == true)
			{
				((VisualScriptEditor) vEditor).rebuildDiagram();
			}
		}

		super.selectionChanged(part, selection);
	}
}
