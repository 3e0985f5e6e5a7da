/*
 * A GEF graphical editor for one visual page diagram, hosted as a page of VisualPageEditor.
 * createPartControl takes the diagram from the input's tree object and puts a DiagramViewer
 * controller beside the editor canvas. It wires property changes both ways: the diagram notifies
 * the controller, selectionChanged fires "selected" to the controller through changeSupport, and
 * propertyChange maps incoming model objects back to edit parts. The shared undo, redo, cut, copy,
 * paste and delete actions are fetched from AppContext and rebound to this editor on action
 * creation, on focus and on each action update. Saving uses Java serialization and marks the
 * command stack save point, while writePageXml renders a page as indented XML.
 */
package com.velretec.vb.editors;

import com.velretec.Messages;
import com.velretec.om.commands.edition.EditorActionTarget;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.editors.input.EditorInput;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.TreeRefresher;
import com.velretec.om.utils.ColorPalette;
import com.velretec.om.utils.TreeObjectUtils;
import com.velretec.vb.clipboard.CopyAction;
import com.velretec.vb.clipboard.CutAction;
import com.velretec.vb.clipboard.PasteAction;
import com.velretec.vb.clu.VisualPageXmlBuilder;
import com.velretec.vb.editors.input.VisualDiagramInput;
import com.velretec.vb.editors.parts.BaseEditPart;
import com.velretec.vb.editors.parts.PageEditPartFactory;
import com.velretec.vb.editors.parts.PlaceholderEditPart;
import com.velretec.vb.viewer.DiagramViewer;
import com.velretec.vb.model.Selection;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.vb.palette.PaletteFactory;
import com.velretec.vb.viewers.PageViewer;
import com.velretec.visual.base.editor.DiagramEditor;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.EventObject;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.SnapToGeometry;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.gef.ui.palette.FlyoutPaletteComposite;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;
import org.w3c.dom.Document;

public class VisualDiagramEditor extends DiagramEditor implements PropertyChangeListener {

	/** The ID. */
	public static final String ID = "com.velretec.vb.VisualDiagramEditor";
	/** The Constant LOG. */
	private static Logger LOG = Logger.getLogger(VisualDiagramEditor.class);
	/** The Constant GRID_SPACING. */
	private final static Dimension GRID_SPACING = new Dimension(5, 5);

	/** The paletteRoot. */
	private static PaletteRoot paletteRoot;

	/** The change support. */
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/** The diagram. */
	VisualPageDiagram diagram;

	/** The page editor. */
	VisualPageEditor pageEditor;

	/** The controller. */
	DiagramViewer controller;

	/**
	 * Set through setPageName and overwritten in updateEditable with the name of the tree object's
	 * parent.
	 */
	private String pageName;

	/** The title image created in createPartControl. */
	private Image titleImage;

	private boolean menuOnPage = true;

	/**
	 * Instantiates a new visual diagram editor.
	 * 
	 * @param visualPageEditor
	 *            the visual page editor
	 */
	protected VisualDiagramEditor(VisualPageEditor visualPageEditor) {
		// Runs the no-argument constructor first, then stores the owning multi-page editor.
		// selectionChanged and SelectionMouseListener both reach that editor through this field.
		this();
		this.pageEditor = visualPageEditor;
	}

	/**
	 * Instantiates a new visual diagram editor.
	 */
	public VisualDiagramEditor() {
		super();
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	/*
	 * @see com.velretec.visual.base.editor.DiagramEditor#createPartControl(org.eclipse
	 * .swt.widgets.Composite)
	 */
	@Override
	public void createPartControl(Composite parent) {
		// The input must be a VisualDiagramInput here, and below it is also cast to EditorInput.
		// The part name is the diagram file's name, for example "home.page" for a path ending in
		// that file.
		setPartName(((VisualDiagramInput) getEditorInput()).getDiagramPath().toFile().getName());
		// This editor creates and owns the image, and dispose releases it.
		titleImage = getEditorInput().getImageDescriptor().createImage();
		setTitleImage(titleImage);
		EditorInput input = (EditorInput) getEditorInput();
		// The diagram is resolved through the input's tree object. Later steps here,
		// commandStackChanged and SelectionMouseListener all read this field.
		diagram = ((Diagram) input.getTreeObject().getSpecificObject()).getDiagram();
		diagram.refreshBeaconZone();
		// A two-column grid holds the controls created in parent below, in the order they are
		// created.
		parent.setLayout(new GridLayout(2, false));
		controller = new DiagramViewer(parent, (Diagram) input.getTreeObject().getSpecificObject());
		Composite editorPanel = new Composite(parent, SWT.NONE);
		editorPanel.setLayout(new FillLayout());
		// The GEF canvas is built inside editorPanel rather than parent, so FillLayout makes it
		// fill that panel.
		super.createPartControl(editorPanel);
		parent.addControlListener(new EditorResizeListener(this, editorPanel, parent));
		// The controller works on the first diagram child as its main container, and
		// commandStackChanged re-points it after each command.
		controller.setMainContainer(diagram.getChildren().get(0));
		diagram.addPropertyChangeListener(controller);
		controller.setEditor(this);
		// This registration with changeSupport lets the "selected" events fired in
		// selectionChanged reach the controller.
		addDiagramListener(controller); // add page Diagram listener
	}

	/*
	 * @see org.eclipse.gef.ui.parts.GraphicalEditor#setFocus()
	 */
	@Override
	public void setFocus() {
		super.setFocus();
		// The shared AppContext actions are rebound on each focus, so they act on whichever
		// diagram editor was focused last.
		registerDefaultActions();
	}

	/*
	 * @see org.eclipse.gef.ui.parts.GraphicalEditor#updateActions(java.util.List)
	 */
	@Override
	protected void updateActions(List actionIds) {
		super.updateActions(actionIds);
		// The actions are rebound after the base class updates them, which keeps their editor part
		// pointing at this instance.
		registerDefaultActions();
	}

	public String getPageName() {
		return pageName;
	}

	/*
	 * @see org.eclipse.gef.ui.parts.GraphicalEditor#dispose()
	 */
	@Override
	public void dispose() {
		// This removal mirrors the listener registration in createPartControl. The null check on
		// titleImage covers an editor whose controls were never created.
		diagram.removePropertyChangeListener(controller);
		super.dispose();
		if (titleImage != null) {
			titleImage.dispose();
			titleImage = null;
		}
	}

	/*
	 * @see org.eclipse.gef.ui.parts.GraphicalEditorWithFlyoutPalette#getPaletteRoot()
	 */
	@Override
	protected PaletteRoot getPaletteRoot() {
		// The palette is created once on first use and then shared by every instance through a
		// static field.
		if (paletteRoot == null) paletteRoot = PaletteFactory.createPaletteRoot();
		return paletteRoot;
	}

	/**
	 * Builds a DOM document with VisualPageXmlBuilder and writes it with a default JAXP
	 * transformer, with indentation turned on. Any exception, including one while building the
	 * document, is logged and shown in an error dialog rather than thrown, so callers cannot tell
	 * from the return whether the write worked.
	 */
	public static void writePageXml(String filePath, VisualPageDiagram vp) {
		try {
			IPath outputPath = new Path(filePath);
			Document document = VisualPageXmlBuilder.createDocument(vp);
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			DOMSource source = new DOMSource(document);
			StreamResult result = new StreamResult(outputPath.toFile());
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(source, result);
		} catch (Exception e1) {
			LOG.error("Error while generating XML file", e1);
			MessageBox2.showError(AppContext.getWorkbenchWindow().getShell(),
					Messages.message_errorwritingtoxml_lblTitle,
					Messages.message_errorwritingtoxml_lblErrorGeneratingFile);
		}
	}

	/*
	 * @see org.eclipse.ui.ISaveablePart#doSave(org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public void doSave(IProgressMonitor monitor) {
		// The diagram is serialized into memory first, so the file is touched only after
		// serialization has succeeded.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(out);
			// Java serialization writes the whole VisualPageDiagram object graph. A member that is
			// not Serializable raises NotSerializableException, which is an IOException and is
			// caught below.
			oos.writeObject(getDiagram());
			oos.close();
			FileUtils.writeByteArrayToFile(((VisualDiagramInput) getEditorInput()).getDiagramPath()
					.toFile(), out.toByteArray());
			// The save point is marked only after the file write succeeds, and after that the tree
			// object is refreshed.
			getCommandStack().markSaveLocation();
			updateTreeObject();
		} catch (IOException e) {
			// On failure the command stack's save location is left unmarked and the tree is not
			// refreshed.
			LOG.error("Error while saving page", e);
			MessageBox2.showError(AppContext.getWorkbenchWindow().getShell(), Messages.common_lblError,
					Messages.message_errorsaveingpage_lblMessage);
		}
	}

	/**
	 * Update tree object.
	 */
	private void updateTreeObject() {
		TreeRefresher
				.refresh(((VisualDiagramInput) getEditorInput()).getTreeObject(), true);
	}

	/**
	 * Delete backup file.
	 */
	public void deleteBackupFile() {
		// The backup path is the input XML file's absolute path with "~" appended, so
		// /p/ui/home.xml becomes /p/ui/home.xml~.
		String bckupPath = new StringBuilder(((VisualDiagramInput) getEditorInput()).getXmlFile()
				.getAbsolutePath()).append("~").toString();
		File file = new File(bckupPath);
		// Nothing happens when no backup file exists.
		if (file.exists()) {
			file.delete();
		}
	}

	/*
	 * @see org.eclipse.gef.ui.parts.GraphicalEditor#createActions()
	 */
	@Override
	protected void createActions() {
		super.createActions();
		ActionRegistry registry = getActionRegistry();
		Object id = null;
		// The boolean asks addAction to also create a GEF selection action. Cut, copy and paste
		// pass true, and they are the only names createSelectionAction handles.
		addAction("com.velretec.om.commands.edition.UndoAction", ActionFactory.UNDO.getId(), false);
		addAction("com.velretec.om.commands.edition.RedoAction", ActionFactory.REDO.getId(), false);
		addAction("com.velretec.om.commands.edition.CutAction", ActionFactory.CUT.getId(), true);
		addAction("com.velretec.om.commands.edition.CopyAction", ActionFactory.COPY.getId(), true);
		addAction("com.velretec.om.commands.edition.PasteAction", ActionFactory.PASTE.getId(), true);
		addAction("com.velretec.om.commands.edition.DeleteAction", ActionFactory.DELETE.getId(),
				false);
		// The project save action from AppContext is registered in this editor's registry under
		// its own id.
		registry.registerAction(AppContext.getAction("com.velretec.om.saveProject"));
		/* bind default actions with this editor */
		registerDefaultActions();
	}

	/**
	 * Gets the diagram.
	 * 
	 * @return the diagram
	 */
	public VisualPageDiagram getDiagram() {
		return diagram;
	}

	/*
	 * @see com.velretec.visual.base.editor.DiagramEditor#updateEditable(boolean)
	 */
	@Override
	public void updateEditable(boolean reload) {
		// Any exception in this block is logged and not rethrown.
		try {
			TreeObject parent = ((VisualDiagramInput) getEditorInput()).getTreeObject();
			DiagramContainer dc = TreeObjectUtils.getDiagramContainer(parent.getParent());
			if (dc.getResolution() == null) {
				// When the container has no resolution, it gets a default Dimension of width 480
				// and height 640.
				dc.setResolution(new Dimension(480, 640));
			}
			// The page name becomes the name of the edited tree object's parent.
			pageName = parent.getParent().getName();
			if (reload) {
				final GraphicalViewer viewer = getGraphicalViewer();
				// syncExec blocks until ReloadViewerTask has run on the UI thread, so the reload
				// is finished when this method returns.
				Display.getDefault().syncExec(new ReloadViewerTask(this, viewer));
			}
		} catch (Exception er) {
			LOG.error("Loading input for visual diagram editor failed", er);
		}
	}

	/*
	 * @see org.eclipse.gef.ui.parts.GraphicalEditor#commandStackChanged(java.util.EventObject
	 * )
	 */
	@Override
	public void commandStackChanged(EventObject event) {
		// After each command the components are reordered. The controller's main container is then
		// re-pointed at the first child, because reordering or a removal can change it. An empty
		// child list leaves the controller as it was.
		super.commandStackChanged(event);
		diagram.reorderComponents();
		if (!diagram.getChildren().isEmpty()) {
			controller.setMainContainer(diagram.getChildren().get(0));
		}
	}

	/*
	 * @see org.eclipse.ui.ISelectionListener#selectionChanged(org.eclipse.ui.IWorkbenchPart
	 * , org.eclipse.jface.viewers.ISelection)
	 */
	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		// A structured selection whose first element is not a PlaceholderEditPart removes the
		// first Selection component from the diagram, which dissolves a group made by
		// SelectionMouseListener. An empty selection has a null first element and also triggers
		// removal. Only one Selection is removed per event.
		if (selection instanceof StructuredSelection
				&& !(((StructuredSelection) selection).getFirstElement() instanceof PlaceholderEditPart)) {
			// remove the first selection frame from the diagram
			for (VisualBaseComponent component : diagram.getChildren()) {
				if (component instanceof Selection) {
					diagram.removeChild(component);
					break;
				}
			}
		}
		// Actions are updated only when this editor or its owning page editor is the active one,
		// so background instances leave the shared actions alone.
		if (getSite().getPage().getActiveEditor() != null
				&& (this.equals(getSite().getPage().getActiveEditor())
						|| getSite().getPage().getActiveEditor().equals(pageEditor))) {
			updateActions(getSelectionActions());
		}
		if (selection instanceof StructuredSelection) {
			Object selectedElement = ((StructuredSelection) selection)
					.getFirstElement();
			if (selectedElement instanceof BaseEditPart) {
				BaseEditPart selected = (BaseEditPart) selectedElement;
				// PropertyChangeSupport skips an event only when old and new values are both
				// non-null and equal. With an old value of null, the event fires for any non-null
				// model.
				changeSupport.firePropertyChange("selected", null, selected.getModel());
			}
		}
		super.selectionChanged(part, selection);
	}

	/*
	 * @see org.eclipse.gef.ui.parts.GraphicalEditorWithFlyoutPalette#getPalettePreferences()
	 */
	@Override
	protected FlyoutPaletteComposite.FlyoutPreferences getPalettePreferences() {
		FlyoutPaletteComposite.FlyoutPreferences palettePrefs = super.getPalettePreferences();
		palettePrefs.setPaletteState(4);
		return palettePrefs;
	}

	public List<?> getSelectedParts() {
		GraphicalViewer viewer = getGraphicalViewer();
		return viewer.getSelectedEditParts();
	}

	/**
	 * @return the pageEditor
	 */
	public VisualPageEditor getPageEditor() {
		return pageEditor;
	}

	/**
	 * Sets the editor title.
	 * 
	 * @param title
	 *            the new editor title
	 */
	public void setEditorTitle(String title) {
		setPartName(title);
	}

	/*
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent
	 * )
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// The model object in the event is mapped to its edit part through the viewer's registry.
		// A model with no registered part is ignored.
		if (evt.getPropertyName().equals("selected")) {
			GraphicalViewer viewer = getGraphicalViewer();
			EditPart ep = (EditPart) viewer.getEditPartRegistry().get(evt.getNewValue());
			if (ep != null) {
				viewer.setSelection(new StructuredSelection(ep));
			}
		} else if (evt.getPropertyName().equals("doubleClick")) {
			// For "doubleClick" the model is expected to have a registered edit part. REQ_OPEN
			// asks that part to perform its open behaviour.
			EditPart ep = (EditPart) getGraphicalViewer().getEditPartRegistry().get(evt.getNewValue());
			ep.performRequest(new Request(RequestConstants.REQ_OPEN));
		}
	}

	private void addDiagramListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	/*
	 * @see org.eclipse.gef.ui.parts.GraphicalEditor#configureGraphicalViewer()
	 */
	@Override
	protected void configureGraphicalViewer() {
		// The grid is disabled and hidden, but its 5x5 spacing is still set, and snapping to other
		// figures' geometry is turned on.
		super.configureGraphicalViewer();
		final GraphicalViewer viewer = getGraphicalViewer();
		viewer.setEditPartFactory(new PageEditPartFactory());
		viewer.setProperty(SnapToGrid.PROPERTY_GRID_ENABLED, Boolean.valueOf(false));
		viewer.setProperty(SnapToGrid.PROPERTY_GRID_VISIBLE, Boolean.valueOf(false));
		viewer.setProperty(SnapToGrid.PROPERTY_GRID_SPACING, GRID_SPACING);
		viewer.setProperty(SnapToGeometry.PROPERTY_SNAP_ENABLED, Boolean.valueOf(true));
		PageContextMenuProvider menuManager = new PageContextMenuProvider(viewer,
				getActionRegistry(), this, getGraphicalViewer());
		viewer.setContextMenu(menuManager);
		// Installs the rubber-band group listener on the canvas control. It reads this editor's
		// diagram and viewer on every mouse release.
		getGraphicalControl().addMouseListener(new SelectionMouseListener(this));
		// register the context menu so other plug-ins can extend it.
		getSite().registerContextMenu(menuManager, viewer);
		((FigureCanvas) getGraphicalControl()).setBackground(ColorPalette.BACKGROUND);
	}

	/**
	 * @return the menuOnPage
	 */
	public boolean isMenuOnPage() {
		return menuOnPage;
	}

	/**
	 * @param menuOnPage
	 *            the menuOnPage to set
	 */
	public void setMenuOnPage(boolean menuOnPage) {
		this.menuOnPage = menuOnPage;
	}

	public DiagramViewer getController() {
		return controller;
	}

	/**
	 * Adds the action.
	 * 
	 * @param actionClassName
	 *            the action class name
	 * @param actionId
	 *            the action id
	 * @param modifySelection
	 *            the modify selection
	 */
	private void addAction(String actionClassName, Object actionId,
			boolean modifySelection) {
		// A null class name or id makes the call do nothing.
		if (actionClassName == null || actionId == null) {
			return;
		}
		ActionRegistry actionRegistry = getActionRegistry();
		// Looks up two actions: the shared action registered in AppContext under the class name,
		// and the one the base class registered under the workbench id, if any.
		IAction action = AppContext.getAction(actionClassName);
		IAction registered = actionRegistry.getAction(actionId);
		if (modifySelection) {
			SelectionAction selectionAction = createSelectionAction(actionClassName);
		}
		// When the base class has an action under that id, an ActionChangeListener is attached to
		// it. That listener is given this editor, the class name and the id.
		if (registered != null) {
			IPropertyChangeListener changeListener = new ActionChangeListener(this,
					actionClassName, actionId);
			registered.addPropertyChangeListener(changeListener);
		}
		// The AppContext action is also registered in this editor's registry, under the action's
		// own id.
		actionRegistry.registerAction(action);
	}

	/**
	 * Register default actions.
	 */
	private void registerDefaultActions() {
		// This is called from createActions, setFocus and updateActions, so the binding is
		// refreshed whenever any of them runs.
		linkAction("com.velretec.om.commands.edition.UndoAction", ActionFactory.UNDO.getId());
		linkAction("com.velretec.om.commands.edition.RedoAction", ActionFactory.REDO.getId());
		linkAction("com.velretec.om.commands.edition.CutAction", ActionFactory.CUT.getId());
		linkAction("com.velretec.om.commands.edition.CopyAction", ActionFactory.COPY.getId());
		linkAction("com.velretec.om.commands.edition.PasteAction", ActionFactory.PASTE.getId());
		linkAction("com.velretec.om.commands.edition.DeleteAction", ActionFactory.DELETE.getId());
	}

	/**
	 * Link action.
	 * 
	 * @param actionClassName
	 *            the action class name
	 * @param actionId
	 *            the action id
	 */
	private void linkAction(String actionClassName, Object actionId) {
		// Actions unknown to AppContext are skipped, and any other action must be an
		// EditorActionTarget. The target is bound to the registry action under the workbench id,
		// which is null when none is registered, and to this editor.
		ActionRegistry actionRegistry = getActionRegistry();
		IAction action = null;
		EditorActionTarget target = null;
		action = AppContext.getAction(actionClassName);
		if (action != null) {
			target = (EditorActionTarget) action;
			Object targetKey = actionId;
			IAction actionTarget = actionRegistry.getAction(targetKey);
			target.setAction(actionTarget);
			target.setEditorPart(this);
		}
	}

	/**
	 * Creates the selection action.
	 * 
	 * @param actionClassName
	 *            the action class name
	 * @return the selection action
	 */
	private SelectionAction createSelectionAction(String actionClassName) {
		// Each recognised name creates a new clipboard action bound to this editor and registers
		// it. Its workbench id is added to the selection action ids, so updateActions refreshes it
		// on selection changes. Any other name returns null.
		ActionRegistry actionRegistry = getActionRegistry();
		SelectionAction selectionAction = null;
		if (actionClassName.equals("com.velretec.om.commands.edition.CutAction")) {
			selectionAction = new CutAction(this);
			actionRegistry.registerAction(selectionAction);
			getSelectionActions().add(ActionFactory.CUT.getId());
		} else if (actionClassName.equals("com.velretec.om.commands.edition.CopyAction")) {
			selectionAction = new CopyAction(this);
			actionRegistry.registerAction(selectionAction);
			getSelectionActions().add(ActionFactory.COPY.getId());
		} else if (actionClassName.equals("com.velretec.om.commands.edition.PasteAction")) {
			selectionAction = new PasteAction(this);
			actionRegistry.registerAction(selectionAction);
			getSelectionActions().add(ActionFactory.PASTE.getId());
		}
		return selectionAction;
	}

	/**
	 * ActionRegistry keys actions by getId(), so the lookup by class name finds an entry only if
	 * an action with that id was registered. Whether the action is new or found, it is bound again
	 * to the workbench-id action and to this editor, and its enabled state is recomputed.
	 */
	final void registerCommandAction(String actionClassName, Object actionId) {
		EditorActionTarget target = null;
		IAction action = null;
		ActionRegistry actionRegistry = getActionRegistry();
		// There is nothing to do without a registry.
		if (actionRegistry == null) { return; }
		if (actionRegistry.getAction(actionClassName) == null) {
			action = AppContext.getAction(actionClassName);
			target = (EditorActionTarget) action;
			Object targetKey = actionId;
			IAction actionTarget = actionRegistry.getAction(targetKey);
			target.setAction(actionTarget);
			target.setEditorPart(this);
			actionRegistry.registerAction(action);
		} else {
			action = actionRegistry.getAction(actionClassName);
		}
		if (action != null) {
			target = (EditorActionTarget) action;
			Object targetKey = actionId;
			IAction actionTarget = actionRegistry.getAction(targetKey);
			target.setAction(actionTarget);
			target.setEditorPart(this);
			target.updateEnabledState();
		}
	}

	/**
	 * Scrolls the canvas to the bottom.
	 */
	public void scrollToBottom() {
		// Acts only when the viewer is a PageViewer whose control is a FigureCanvas, and otherwise
		// does nothing. The horizontal position is reset to 0.
		GraphicalViewer viewer = (GraphicalViewer) getGraphicalViewer();
		if (viewer instanceof PageViewer) {
			PageViewer pageViewer = (PageViewer) viewer;
			Control control = pageViewer.getRootEditPart().getViewer().getControl();
			if (control instanceof FigureCanvas) {
				FigureCanvas figCanvas = (FigureCanvas) control;
				int maximum = figCanvas.getVerticalBar().getMaximum();
				figCanvas.scrollTo(0, maximum);
			}
		}
	}

	/*
	 * @see com.velretec.visual.base.editor.DiagramEditor#createContents()
	 */
	@Override
	protected Object createContents() {
		// Returns the diagram field, which is null until createPartControl has assigned it.
		return getDiagram();
	}
}
