/*
 * GEF graphical editor for the visual diagram of a script, constructed with the LuaScriptEditor it
 * belongs to. refreshEditState loads the diagram from the Script behind the editor input, can
 * reset the viewer contents, and then calls rebuildDiagram, which removes navigation components
 * and adds a background and three buttons near the top-left corner. The workbench edit actions
 * (undo, redo, cut, copy, paste, delete) are looked up by id, cast to EditorActionTarget and
 * pointed at this editor's GEF actions when actions are created, on focus and on selection
 * changes. Only focus and ensureAction also make this editor the target part of those workbench
 * actions.
 */
package com.velretec.scriptbuilder.editor;

import com.velretec.om.commands.edition.EditorActionTarget;
import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.model.Script;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.scriptbuilder.action.CopyAction;
import com.velretec.scriptbuilder.action.CutAction;
import com.velretec.scriptbuilder.action.PasteAction;
import com.velretec.scriptbuilder.editor.part.ScriptEditPartFactory;
import com.velretec.scriptbuilder.palette.ScriptPaletteFactory;
import com.velretec.scriptbuilder.model.ScriptBackground;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.scriptbuilder.model.ScriptLauncherButton;
import com.velretec.scriptbuilder.model.ScriptNavigationComponent;
import com.velretec.scriptbuilder.model.ScriptParametersButton;
import com.velretec.scriptbuilder.model.SwitchModeButton;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.editor.AbstractVisualEditor;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.gef.ui.palette.FlyoutPaletteComposite;
import org.eclipse.gef.ui.palette.FlyoutPaletteComposite.FlyoutPreferences;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

public class VisualScriptEditor extends AbstractVisualEditor {
	public static final String ID = "com.velretec.scriptbuilder.VisualScriptEditor";
	private static final Logger logger = Logger.getLogger(VisualScriptEditor.class);
	
	/**
	 * Static, so the palette is built once and shared by every instance of this editor.
	 */
	private static PaletteRoot paletteRoot;
	private com.velretec.scriptbuilder.model.VisualScriptDiagram diagram;
	private final LuaScriptEditor luaEditor;
	/**
	 * One instance of each per editor, reused by every rebuild, so the same objects are removed
	 * and added again.
	 */
	private final ScriptBackground background = new ScriptBackground();
	private final SwitchModeButton switchModeButton = new SwitchModeButton();
	private final ScriptParametersButton parametersButton = new ScriptParametersButton();
	private final ScriptLauncherButton launcherButton = new ScriptLauncherButton();
	
	public VisualScriptEditor(LuaScriptEditor luaEditor) {
		this.luaEditor = luaEditor;
	}
	
	@Override
	public void setFocus() {
		super.setFocus();
		// Passing true also makes this editor the target part of the workbench edit actions, which
		// happens only when it gains focus.
		updateEditActions(true);
	};
	
	@Override
	protected void updateActions(List selections) {
		super.updateActions(selections);
		// On selection updates the workbench actions are rebound to the current commands, but
		// their target part is left as it is.
		updateEditActions(false);
	}
	
	@Override
	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();
		GraphicalViewer viewer = getGraphicalViewer();
		viewer.setEditPartFactory(new ScriptEditPartFactory());
		viewer.setRootEditPart(new ScriptRootEditPart());
		
		// In the dark theme both snapping and the visible grid are switched off, and in the light
		// theme both are on.
		if (Display.isSystemDarkTheme()) {
			viewer.setProperty(SnapToGrid.PROPERTY_GRID_ENABLED, false);
			viewer.setProperty(SnapToGrid.PROPERTY_GRID_VISIBLE, false);
		} else {
			viewer.setProperty(SnapToGrid.PROPERTY_GRID_ENABLED, true);
			viewer.setProperty(SnapToGrid.PROPERTY_GRID_VISIBLE, true);
		}
		((FigureCanvas)viewer.getControl()).getViewport().addPropertyChangeListener(Viewport.PROPERTY_VIEW_LOCATION, new ViewportListener(this));
		
		// configure the context menu provider
		ScriptContextMenuProvider contextMenu = new ScriptContextMenuProvider(viewer, getActionRegistry(), getGraphicalViewer());
		viewer.setContextMenu(contextMenu);
		// Registering with the site lets the workbench add its own contributions to this context
		// menu.
		getSite().registerContextMenu(contextMenu, viewer);
	}
	
	@Override
	protected void createActions() {
		super.createActions();
		ActionRegistry registry = getActionRegistry();
		IAction action = null;
		
		// The flag is true for cut, copy and paste only, the three ids for which
		// createSelectionAction builds a GEF selection action.
		registerAction("com.velretec.om.commands.edition.UndoAction", ActionFactory.UNDO.getId(), false);
		registerAction("com.velretec.om.commands.edition.CutAction", ActionFactory.CUT.getId(), true);
		registerAction("com.velretec.om.commands.edition.CopyAction", ActionFactory.COPY.getId(), true);
		registerAction("com.velretec.om.commands.edition.PasteAction", ActionFactory.PASTE.getId(), true);
		registerAction("com.velretec.om.commands.edition.DeleteAction", ActionFactory.DELETE.getId(), false);
		
		action = WorkbenchHelper.findActionById("com.velretec.om.saveProject");
		// The save project action is added to this editor's registry under its own workbench id.
		registry.registerAction(action);
		
		// Binds the workbench actions to the registry's actions without making this editor their
		// target part.
		updateEditActions(false);
	}
	
	@Override
	protected PaletteRoot getPaletteRoot() {
		if (paletteRoot == null) {
			paletteRoot = ScriptPaletteFactory.create();
		}
		return paletteRoot;
	}
	
	@Override
	protected FlyoutPreferences getPalettePreferences() {
		FlyoutPreferences preferences = super.getPalettePreferences();
		preferences.setPaletteState(FlyoutPaletteComposite.STATE_PINNED_OPEN);
		
		return preferences;
	}
	
	/**
	 * Returns null until refreshEditState has run at least once.
	 */
	public VisualPageDiagram getDiagram() {
		return diagram;
	}
	
	@Override
	public void doSave(IProgressMonitor monitor) {
	}
	
	@Override
	public void refreshEditState(boolean dirty) {
		// The editor input must be a TreeObjectEditorInput whose specific object is a Script;
		// anything else fails with a ClassCastException.
		Script script = (Script)((TreeObjectEditorInput)getEditorInput()).getTreeObject().getSpecificObject();
		diagram = script.getDiagram();
		
		// When dirty, the viewer contents are replaced on the UI thread, and syncExec waits for
		// that before the rebuild.
		if (dirty) {
			final GraphicalViewer viewer = getGraphicalViewer();
			Display.getDefault().syncExec(new DiagramContentsRunnable(this, viewer));
		}
		
		// Runs in both cases, so the navigation components are always added again after the
		// diagram is reloaded.
		rebuildDiagram();
	}
	
	public void rebuildDiagram() {
		// remove previously added navigation components
		boolean removed = false;
		// Removing inside a for-each and going on would throw ConcurrentModificationException for
		// java.util lists, so each pass removes one component, breaks out and scans again; with
		// two navigation components this takes three passes, the last finding none.
		do {
			removed = false;
			for (VisualBaseComponent component : diagram.getChildren()) {
				if (component instanceof ScriptNavigationComponent) {
					diagram.getChildren().remove(component);
					removed = true;
					break;
				}
			}
		} while(removed);
		
		diagram.addChild(background);
		diagram.addChild(switchModeButton);
		diagram.addChild(parametersButton);
		diagram.addChild(launcherButton);
		
		// Fixed offsets 170 pixels apart along y = 10; repositionFloatingComponents keeps these
		// same offsets relative to the scroll position.
		switchModeButton.setLocation(new Point(10, 10));
		parametersButton.setLocation(new Point(180, 10));
		launcherButton.setLocation(new Point(350, 10));
		
		getEditorSite().getShell().redraw();
	}
	
	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		// Structured selections first recompute the selection-based actions, then every selection
		// is passed on to the superclass.
		if (selection != null && selection instanceof StructuredSelection) {
			updateActions(getSelectionActions());
		}
		
		super.selectionChanged(part, selection);
	}
	
	private void registerAction(String actionId, Object commandId, boolean isSelectionAction) {
		// Registers a workbench action for a GEF command id and does nothing if either id is null.
		if (actionId == null || commandId == null) {
			return;
		}
		
		IAction action = null;
		ActionRegistry registry = getActionRegistry();
		
		action = WorkbenchHelper.findActionById(actionId);
		// The command is read before the new selection action is registered, so the listener goes
		// on whatever action the registry held for commandId at that point, if any.
		IAction command = registry.getAction(commandId);
		
		if (isSelectionAction) {
			SelectionAction selectionAction = createSelectionAction(actionId);
			if (selectionAction != null) {
				registry.registerAction(selectionAction);
			}
		}
		
		if (command != null) {
			command.addPropertyChangeListener(new ActionPropertyListener(this, actionId, commandId));
		}
		
		// The workbench action itself is registered as well, under its own id.
		registry.registerAction(action);
	}
	
	private void updateEditActions(boolean activate) {
		updateAction("com.velretec.om.commands.edition.UndoAction", ActionFactory.UNDO.getId(), activate);
		updateAction("com.velretec.om.commands.edition.RedoAction", ActionFactory.REDO.getId(), activate);
		updateAction("com.velretec.om.commands.edition.CutAction", ActionFactory.CUT.getId(), activate);
		updateAction("com.velretec.om.commands.edition.CopyAction", ActionFactory.COPY.getId(), activate);
		updateAction("com.velretec.om.commands.edition.PasteAction", ActionFactory.PASTE.getId(), activate);
		updateAction("com.velretec.om.commands.edition.DeleteAction", ActionFactory.DELETE.getId(), activate);
	}
	
	/**
	 * The command for commandId may be null, in which case the action gets null; only activate
	 * makes this editor its target part.
	 */
	private void updateAction(String actionId, Object commandId, boolean activate) {
		IAction action = WorkbenchHelper.findActionById(actionId);
		if (action != null) {
			IAction command = getActionRegistry().getAction(commandId);
			((EditorActionTarget)action).setAction(command);
			if (activate) {
				((EditorActionTarget)action).setEditorPart(this);
			}
		}
	}
	
	/**
	 * Adding the command id to getSelectionActions makes updateActions refresh that action on each
	 * selection change. Any other id, such as DeleteAction, returns null and adds nothing.
	 */
	private SelectionAction createSelectionAction(String actionId) {
		if (actionId.equals("com.velretec.om.commands.edition.CutAction")) {
			getSelectionActions().add(ActionFactory.CUT.getId());
			return new CutAction(this);
		} else if (actionId.equals("com.velretec.om.commands.edition.CopyAction")) {
			getSelectionActions().add(ActionFactory.COPY.getId());
			return new CopyAction(this);
		} else if (actionId.equals("com.velretec.om.commands.edition.PasteAction")) {
			getSelectionActions().add(ActionFactory.PASTE.getId());
			return new PasteAction(this);
		}
		
		return null;
	}
	
	/* package */void ensureAction(String actionId, Object commandId) {
		// Registers the workbench action if the registry lacks it, then in every case rebinds it
		// to the command for commandId, makes this editor its part and recomputes its enabled
		// state.
		IAction action = null;
		IAction command = null;
		
		ActionRegistry registry = getActionRegistry();
		if (registry == null) {
			return;
		}
		
		if (registry.getAction(actionId) == null) {
			action = WorkbenchHelper.findActionById(actionId);
			command = registry.getAction(commandId);
			((EditorActionTarget)action).setAction(command);
			((EditorActionTarget)action).setEditorPart(this);
			
			registry.registerAction(action);
		} else {
			action = registry.getAction(actionId);
		}
		
		if (action != null) {
			command = registry.getAction(commandId);
			((EditorActionTarget)action).setAction(command);
			((EditorActionTarget)action).setEditorPart(this);
			((EditorActionTarget)action).updateEnabledState();
		}
	}
	
	/* package */void repositionFloatingComponents() {
		// The range model values are the current scroll offsets; for example, scrolled to x 200
		// and y 50 puts the buttons at (210, 60), (380, 60) and (550, 60), at the same place in
		// the visible area.
		FigureCanvas canvas = (FigureCanvas)this.getGraphicalControl();
		int y = canvas.getViewport().getVerticalRangeModel().getValue();
		int x = canvas.getViewport().getHorizontalRangeModel().getValue();
		switchModeButton.setLocation(new Point(x + 10, y + 10));
		parametersButton.setLocation(new Point(x + 180, y + 10));
		launcherButton.setLocation(new Point(x + 350, y + 10));
	}
	
	public void refreshButtons() {
		// Clears the hover flag of the three buttons; the background is left untouched.
		switchModeButton.setMouseOver(false);
		parametersButton.setMouseOver(false);
		launcherButton.setMouseOver(false);
	}
	
	public void clearSelection() {
		getGraphicalViewer().deselectAll();
	}
	
	public List<ScriptComponent> getSelectedComponents() {
		List<ScriptComponent> list = new LinkedList<ScriptComponent>();
		
		// The GEF viewer returns a raw List, so the cast goes through List<?> to get a typed list.
		@SuppressWarnings("unchecked")
		List<EditPart> selection = (List<EditPart>)(List<?>)getGraphicalViewer().getSelectedEditParts();
		for (EditPart part : selection) {
			// Every selected edit part must have a ScriptComponent model, or the cast fails; the
			// result is a new list that the caller may change.
			list.add((ScriptComponent)part.getModel());
		}
		
		return list;
	}
	
	@Override
	protected Object getContents() {
		// The contents are the diagram field, which refreshEditState fills.
		return getDiagram();
	}
}
