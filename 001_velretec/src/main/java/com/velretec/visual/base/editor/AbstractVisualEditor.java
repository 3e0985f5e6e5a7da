/*
 * Base for the GEF diagram editors with a flyout palette. Subclasses supply the diagram contents
 * and an edit-state hook. The base builds a DiagramViewer, configures it, and then sets the
 * contents, a drop listener and the site selection provider, in that order. It also runs commands
 * through the edit domain's command stack. Stack changes mark the editor, its TreeObject and the
 * tree model as unsaved, except for AddComponentCommand selection commands.
 */
package com.velretec.visual.base.editor;

import com.velretec.om.editors.CommandExecutor;
import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.TreeHelper;
import com.velretec.scriptbuilder.editor.VisualScriptEditor;
import com.velretec.vb.clipboard2.AddComponentCommand;
import com.velretec.vb.viewer.DiagramViewer;
import com.velretec.visual.base.palette.DiagramDropTargetListener;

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
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

public abstract class AbstractVisualEditor
  extends GraphicalEditorWithFlyoutPalette
  implements CommandExecutor
{
  public AbstractVisualEditor()
  {

    // The edit domain owns the command stack used by executeCommand and commandStackChanged, so it is
    // set before any viewer exists.
    setEditDomain(new DefaultEditDomain(this));
  }
  
  /**
   * Runs on every execute, undo or redo on the stack. Only the undo command's type and flag decide
   * whether the dirty bookkeeping happens.
   */
  public void commandStackChanged(EventObject event)
  {
    if ((event.getSource() instanceof CommandStack)) {
      CommandStack stack = (CommandStack)event.getSource();
      Command undoCommand = stack.getUndoCommand();
      // When the undo command is an AddComponentCommand flagged as a selection, the dirty marking below is
      // skipped and only the base notification runs.
      if (((undoCommand instanceof AddComponentCommand)) && (((AddComponentCommand)undoCommand).isSelection()))
      {
        super.commandStackChanged(event);
        return;
      }
    }
    // The workbench re-reads the dirty state.
    firePropertyChange(PROP_DIRTY);
    // Only tree-backed inputs carry a TreeObject. Its dirty flags are set and the whole tree is
    // marked unsaved so the tree side can show pending changes.
    if ((getEditorInput() instanceof TreeObjectEditorInput)) {
      TreeObjectEditorInput input = (TreeObjectEditorInput)getEditorInput();
      TreeObject treeObject = input.getTreeObject();
      TreeHelper.updateDirtyFlags(treeObject, true);
      TreeModel.getInstance().setTreeSaved(false);
    }
    super.commandStackChanged(event);
  }
  
  protected PaletteViewerProvider createPaletteViewerProvider()
  {
    return new PaletteProvider(this, getEditDomain());
  }
  
  
  /**
   * By now configureGraphicalViewer has installed the root edit part, so setting contents builds
   * the edit parts under it. Registering the viewer as selection provider lets workbench selection
   * listeners see diagram selections.
   */
  protected void initializeGraphicalViewer()
  {
    super.initializeGraphicalViewer();
    GraphicalViewer graphicalViewer = getGraphicalViewer();
    Object contents = getContents();
    graphicalViewer.setContents(contents);
    graphicalViewer.addDropTargetListener(createDropTargetListener());
    getSite().setSelectionProvider(getGraphicalViewer());
  }
  
  /**
   * Subclasses return the model object that becomes the viewer's top-level contents.
   */
  protected abstract Object getContents();
  
  /**
   * Going through the stack makes the command undoable and triggers commandStackChanged, and so
   * the dirty marking.
   */
  public void executeCommand(Command command)
  {
    getCommandStack().execute(command);
  }
  
  /**
   * The control must exist before the viewer is stored. Configure runs before initialize, because
   * setting contents needs the root edit part and key handler that configure installs.
   */
  protected void createGraphicalViewer(Composite parent)
  {
    GraphicalViewer viewer = new DiagramViewer();
    viewer.createControl(parent);
    setGraphicalViewer(viewer);
    configureGraphicalViewer();
    hookGraphicalViewer();
    initializeGraphicalViewer();
  }
  
  private TransferDropTargetListener createDropTargetListener()
  {
    return new DiagramDropTargetListener(getGraphicalViewer());
  }
  
  public abstract void refreshEditState(boolean enabled);
  
  /**
   * The edit state is refreshed after super.setInput, so getEditorInput already returns the new
   * input, and editing starts disabled.
   */
  protected void setInput(IEditorInput input)
  {
    super.setInput(input);
    refreshEditState(false);
  }
  
  /**
   * A freeform root lets the diagram extend past its visible area. The delete action comes from
   * the action registry, so its enablement follows the current selection.
   */
  protected void configureGraphicalViewer()
  {
    super.configureGraphicalViewer();
    GraphicalViewer viewer = getGraphicalViewer();
    viewer.setRootEditPart(new FreeformGraphicalRootEditPart());
    viewer.setKeyHandler(new GraphicalViewerKeyHandler(viewer));
    IAction deleteAction = getActionRegistry().getAction(ActionFactory.DELETE
      .getId());
    // Binds the Delete key (character SWT.DEL, key code 127, no modifier mask) to that action.
    viewer.getKeyHandler().put(KeyStroke.getPressed(SWT.DEL, 127, 
      0), deleteAction);
  }
  
  /**
   * When the selected part is a LuaScriptEditor whose visual editor is a VisualScriptEditor, that
   * diagram is rebuilt before the base class updates selection-dependent actions.
   */
  public void selectionChanged(IWorkbenchPart part, ISelection selection)
  {
    AppContext.onSelectionChanged();
    
    if ((part instanceof LuaScriptEditor)) {
      AbstractVisualEditor abstractEditor = ((LuaScriptEditor)part).getVisualEditor();
      if ((abstractEditor instanceof VisualScriptEditor)) {
        VisualScriptEditor visualScriptEditor = (VisualScriptEditor)abstractEditor;
        visualScriptEditor.rebuildDiagram();
      }
    }
    super.selectionChanged(part, selection);
  }
}
