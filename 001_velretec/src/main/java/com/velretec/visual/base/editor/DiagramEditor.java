/*
 * Abstract GEF diagram editor with a flyout palette that subclasses complete by supplying the
 * diagram contents and an editable state. Creating the viewer runs in a fixed order: build the
 * control, configure it (freeform root, key handler, Delete binding), hook it, then set the
 * contents and a drop listener. Every command-stack change marks the editor dirty and the backing
 * tree object and tree unsaved, except a silent add-component command. Each new input starts
 * non-editable.
 */
package com.velretec.visual.base.editor;

import com.velretec.om.editors.CommandExecutor;
import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.om.editors.input.EditorInput;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.TreeRefresher;
import com.velretec.scriptbuilder.editor.VisualScriptEditor;
import com.velretec.vb.clipboard2.AddComponentCommand;
import com.velretec.vb.viewer.DiagramViewer;
import com.velretec.visual.base.dnd.DiagramDropTargetListener;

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
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

public abstract class DiagramEditor extends GraphicalEditorWithFlyoutPalette implements CommandExecutor {

	{
		// Instance initializer that runs within every constructor. The edit domain, and with it
		// the command stack used by executeCommand, therefore exists before the workbench
		// initializes the part.
		setEditDomain(new DefaultEditDomain(this));
	}

	@Override
	public void commandStackChanged(EventObject event) {

		if (event.getSource() instanceof CommandStack) {
			// getUndoCommand is the command that would be undone next, so right after an execute
			// it is the command just run.
			Command str = ((CommandStack) event.getSource()).getUndoCommand();
			if(str instanceof AddComponentCommand){
				if(((AddComponentCommand)str).isSilent()){
					// A silent add still reaches the superclass so its stack-dependent actions
					// update, but the editor is not marked dirty and the tree is not flagged.
					super.commandStackChanged(event);
					return;
				}
			}
		}
		firePropertyChange(IEditorPart.PROP_DIRTY);
		// Only an EditorInput carries a tree object, so other inputs get the dirty notification
		// without any tree bookkeeping.
		if (this.getEditorInput() instanceof EditorInput) {
			TreeRefresher.markChanged(((EditorInput) this.getEditorInput())
					.getObject(), true);
			TreeModel.getInstance().setTreeSaved(false);
		}
		super.commandStackChanged(event);
	}


	
	protected PaletteViewerProvider createPaletteViewerProvider() {
		return new PaletteProvider(this, getEditDomain());
	}

	@Override
	protected void initializeGraphicalViewer() {
		super.initializeGraphicalViewer();
		GraphicalViewer viewer = getGraphicalViewer();
		Object content = createContents();
		viewer.setContents(content);
		viewer.addDropTargetListener(createDropTargetListener());
		// Making the viewer the selection provider lets workbench listeners see the diagram's
		// selected parts.
		getSite().setSelectionProvider(getGraphicalViewer());
	}
	
	protected abstract Object createContents();

	@Override
	public void executeCommand(Command command) {
		getCommandStack().execute(command);
	}

	protected void createGraphicalViewer(Composite parent) {
		// Uses DiagramViewer rather than the default viewer. Configuration must come before
		// initialization because setContents needs the root edit part installed in
		// configureGraphicalViewer.
		GraphicalViewer viewer = new DiagramViewer();
		viewer.createControl(parent);
		setGraphicalViewer(viewer);
		configureGraphicalViewer();
		hookGraphicalViewer();
		initializeGraphicalViewer();
	}	
	private TransferDropTargetListener createDropTargetListener() {
		return new DiagramDropTargetListener(getGraphicalViewer());
	}

	protected void setInput(IEditorInput input) {
		super.setInput(input);
		// Each new input starts read-only until the subclass enables editing.
		updateEditable(false);
	}

	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();
		GraphicalViewer viewer = getGraphicalViewer();
		// A freeform root lets the diagram grow in any direction, including negative coordinates.
		viewer.setRootEditPart(new FreeformGraphicalRootEditPart());
		viewer.setKeyHandler(new GraphicalViewerKeyHandler(viewer));
		IAction action = getActionRegistry().getAction(ActionFactory.DELETE.getId());
		// Binds the Delete key with no modifier to the delete action from the editor's action
		// registry.
		viewer.getKeyHandler().put(KeyStroke.getPressed(SWT.DEL, 127, 0), action);
	}
	
	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		// AppContext is notified of every workbench selection change, including ones from other
		// parts.
		AppContext.onSelectionChanged();
        if (part instanceof LuaScriptEditor) {
			DiagramEditor editor = ((LuaScriptEditor)part).getDiagramEditor();
			// Only when the selected part is a LuaScriptEditor backed by a VisualScriptEditor are
			// that editor's children rebuilt. This happens before the superclass updates its
			// selection actions.
			if (editor instanceof VisualScriptEditor) {
				((VisualScriptEditor)editor).rebuildChildren();
			}
		}
		super.selectionChanged(part, selection);
	}
	
	public abstract void updateEditable(boolean isEditable);
}
