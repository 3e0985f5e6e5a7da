/*
 * Hosts the graphical editor for one page diagram, with a component tree pane beside the drawing
 * canvas and the two kept in step. createPartControl takes the diagram from the editor input's
 * tree object and wires three listener links: diagram to pane, pane to editor, and editor to pane.
 * Selection flows both ways. Canvas selections are fired to the pane as "selected" events, and
 * pane events name a model that is mapped back to its edit part through the viewer's registry.
 * Each command stack change copies the main container's beacon zone to the parent diagram
 * container and to every diagram under it. Shared application edit actions are looked up by id and
 * pointed at this editor whenever it gains focus or updates its actions.
 */
package com.velretec.vb.editors;

import com.velretec.Messages;
import com.velretec.om.commands.edition.EditorAction;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.ColorPalette;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.TreeHelper;
import com.velretec.vb.clipboard.CopyAction;
import com.velretec.vb.clipboard.CutAction;
import com.velretec.vb.clipboard.PasteAction;
import com.velretec.vb.editors.editparts.ComponentEditPart;
import com.velretec.vb.editors.editparts.NonSelectableEditPart;
import com.velretec.vb.editors.editparts.PageEditPartFactory;
import com.velretec.vb.editors.input.VisualDiagramInput;
import com.velretec.vb.editors.tree.ComponentTree;
import com.velretec.vb.model.BeaconZone;
import com.velretec.vb.model.Selection;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.vb.palette.PaletteFactory;
import com.velretec.vb.viewer.DiagramViewer;
import com.velretec.visual.base.editor.AbstractVisualEditor;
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

import javax.xml.parsers.DocumentBuilderFactory;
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
import org.eclipse.gef.ui.palette.FlyoutPaletteComposite.FlyoutPreferences;
import org.eclipse.jface.action.IAction;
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
import org.w3c.dom.Element;

/**
 * Editor for specifying layout and look of entry in Visual Base
 */
public class DiagramEditor extends AbstractVisualEditor implements PropertyChangeListener  {
	
	public static final String ID = "com.velretec.vb.VisualDiagramEditor";
	
	/**
	 * Passed to the viewer as the grid spacing, although the grid itself is set to disabled and
	 * hidden in configureGraphicalViewer.
	 */
	private static final Dimension GRID_SPACING = new Dimension(5, 5);
	/**
	 * Static, so it is built once by getPaletteRoot and then shared by every DiagramEditor
	 * instance.
	 */
	private static PaletteRoot paletteRoot;

	/**
	 * Null until createPartControl runs, so getDiagram and getContents return null before that.
	 */
	VisualPageDiagram diagram;
	/**
	 * Only set by the multipage constructor; selectionChanged compares it with the active editor.
	 */
	VisualPageEditor pageEditor;
	/**
	 * The tree pane; DiagramResizeListener reads its width to size the canvas.
	 */
	ComponentTree diagramPane;
	
	/**
	 * Set from the parent tree node's name in refreshEditState; commandStackChanged looks the
	 * diagram container up by this name.
	 */
	private String containerName;

	/**
	 * Whether the container grid ("chess board") is shown; toggled by ShowGridAction. Defaults
	 * to true.
	 */
	private boolean menuOnPage = true;
	/**
	 * Set to true by the no-argument constructor; in this class it is only read and written
	 * through isReady and setReady.
	 */
	private boolean ready;
	/**
	 * Created in createPartControl and owned by this editor, so dispose releases it.
	 */
	private Image titleImage;
	
	/**
	 * Fires "selected" events to listeners added through addChangeListener, which in this class is
	 * the tree pane.
	 */
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
		
	private static Logger logger = Logger.getLogger(DiagramEditor.class);
	
	/** For multipage editor */
	protected DiagramEditor(VisualPageEditor multiPage) {
		// Delegates to the no-argument constructor so that ready is set on this path too.
		this();
		this.pageEditor = multiPage;
	}
	
	public DiagramEditor() {
		ready = true;
	}
	
	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

	@Override
	public void createPartControl(Composite parent) {
		// The input is cast both to VisualDiagramInput and to TreeObjectEditorInput, so it must be
		// both; the tab shows the diagram file's name.
		setPartName(((VisualDiagramInput) getEditorInput()).getDiagramPath().toFile().getName());
		// Each call creates a new SWT image, which has to be disposed of; dispose does this.
		titleImage = getEditorInput().getImageDescriptor().createImage();
		setTitleImage(titleImage);
		
		TreeObjectEditorInput doi = (TreeObjectEditorInput) getEditorInput();
		// The page model is the Diagram held as the tree object's specific object; its beacon zone
		// is refreshed before any UI is built on it.
		diagram = ((Diagram) doi.getTreeObject().getSpecificObject()).getDiagram();
		diagram.refreshBeaconZone();
		
		// Two columns that are not forced to equal width: the tree pane goes in the first cell and
		// the canvas composite in the second.
		parent.setLayout(new GridLayout(2, false));		
		diagramPane = new ComponentTree(parent, (Diagram) doi.getTreeObject().getSpecificObject());
		
		Composite canvas = new Composite(parent, SWT.NONE);
		canvas.setLayout(new FillLayout());
		
		// The viewer is built inside the canvas composite rather than in parent, so it fills the
		// second grid cell.
		super.createPartControl(canvas);
		
		// The resize listener gives the canvas whatever width the tree pane leaves over.
		parent.addControlListener(new DiagramResizeListener(this, canvas, parent));
		// Seeds the pane with the diagram's first child, so the diagram needs at least one child
		// here; commandStackChanged checks for an empty list before making the same call.
		diagramPane.addComponent(diagram.getChildren().get(0));

		// The pane hears model changes, the editor hears pane events through propertyChange, and
		// the pane hears canvas selections through changeSupport.
		diagram.addPropertyChangeListener(diagramPane);
		diagramPane.addPropertyChangeListener(this);
		addChangeListener(diagramPane);
	}
	
	@Override
	public void setFocus() {
		super.setFocus();
		// Points the shared application actions back at this editor each time it takes focus.
		updateActionStates();
	}
	
	@Override
	protected void updateActions(List actionIds) {
		super.updateActions(actionIds);
		updateActionStates();
	}
	
	public String getContainerName() {
		return containerName;
	}
	
	@Override
	public void dispose() {
		// Detaches the pane from the diagram model before the base class disposes of the viewer.
		diagram.removePropertyChangeListener(diagramPane);
		super.dispose();
		if (titleImage != null) {
			titleImage.dispose();
		}
	}	
		
	@Override
	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();
		GraphicalViewer viewer = getGraphicalViewer();
		viewer.setEditPartFactory(new PageEditPartFactory());
		/* Configure the properties of the grid */
		viewer.setProperty(SnapToGrid.PROPERTY_GRID_ENABLED, false);
		viewer.setProperty(SnapToGrid.PROPERTY_GRID_VISIBLE, false);
		viewer.setProperty(SnapToGrid.PROPERTY_GRID_SPACING, GRID_SPACING);
		viewer.setProperty(SnapToGeometry.PROPERTY_SNAP_ENABLED, true);
		
		PageContextMenuProvider cmProvider = new PageContextMenuProvider(
				viewer, getActionRegistry(), this, getGraphicalViewer()); 
		viewer.setContextMenu(cmProvider);

		getGraphicalControl().addMouseListener(new MouseSelectionListener(this));
		// Registering with the site lets other workbench contributions add entries to this context
		// menu.
		getSite().registerContextMenu(cmProvider, viewer);

		((FigureCanvas)getGraphicalControl()).setBackground(ColorPalette.BACKGROUND);
	}
	
	@Override
	protected void createActions() {
		super.createActions();
		ActionRegistry actionRegistry = getActionRegistry();
		IAction action = null;

		/* undo & redo */
		bindAction("com.velretec.om.commands.edition.UndoAction", ActionFactory.UNDO.getId(), false);
		bindAction("com.velretec.om.commands.edition.RedoAction", ActionFactory.REDO.getId(), false);
		
		// allow to cut, copy, paste and delete components
		bindAction("com.velretec.om.commands.edition.CutAction", ActionFactory.CUT.getId(), true);
		bindAction("com.velretec.om.commands.edition.CopyAction", ActionFactory.COPY.getId(), true);
		bindAction("com.velretec.om.commands.edition.PasteAction", ActionFactory.PASTE.getId(), true);
		bindAction("com.velretec.om.commands.edition.DeleteAction", ActionFactory.DELETE.getId(), false);
		
		/* save */
		action = AppContext.getAction("com.velretec.om.saveProject");
		actionRegistry.registerAction(action);
		
		updateActionStates();
	}
	
	protected PaletteRoot getPaletteRoot() {
		// Created lazily on the first call; later calls from any instance return the same root.
		if (paletteRoot == null) {
			paletteRoot = PaletteFactory.createPalette();
		}
		return paletteRoot;
	}
	
	/**
	 * Generates XML file from diagram
	 * 
	 * @param path
	 * @param diagram
	 */
	public static void writeXml(String path, VisualPageDiagram diagram) {
		try {
			IPath iPath = new Path(path);
			// The page document: one "component" element for the page's main container, which
			// writes its own children (see Container.getXMLCode).
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			// Document shape: a "page" root holding one "component" element, into which the node
			// returned by the main container's getXMLCode is appended.
			Element page = doc.createElement("page");
			doc.appendChild(page);
			Element main = doc.createElement("component");
			page.appendChild(main);
			main.appendChild(diagram.getMainContainer().getXMLCode(doc, main));

			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(iPath.toFile());
			
			// Indented output; the file at path is written through StreamResult.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(source, result);
		} catch (Exception e) {
			logger.error("Error while generating XML file", e);
			CustomMessageDialog.showError(AppContext.getWorkbenchWindow().getShell(), 
					Messages.message_errorwritingtoxml_lblTitle,
					Messages.message_errorwritingtoxml_lblErrorGeneratingFile);
		}
	}
	
	public void doSave(IProgressMonitor monitor) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// The diagram is serialized into memory first, so a serialization failure throws
			// before the file on disk is touched.
			ObjectOutputStream out = new ObjectOutputStream(baos);
			out.writeObject(getDiagram());
			out.close();
			FileUtils.writeByteArrayToFile(((VisualDiagramInput) getEditorInput()).getDiagramPath().toFile(),
					baos.toByteArray());
			// The command stack is marked clean only after the bytes are written; on an
			// IOException it is left unmarked and the editor stays dirty.
			getCommandStack().markSaveLocation();
			notifyTreeChanged();
		} catch(IOException e) {
			logger.error("Error while saving page", e);
			CustomMessageDialog.showError(AppContext.getWorkbenchWindow().getShell(), 
					Messages.common_lblError, Messages.message_errorsaveingpage_lblMessage);
		}
	}

	private void notifyTreeChanged() {
		TreeObject leaf = ((VisualDiagramInput) getEditorInput()).getTreeObject();
		// Passes the page's tree node with true to TreeHelper.updateDirtyFlags, the same call
		// SkinApplyRunnable makes after changing skins.
		TreeHelper.updateDirtyFlags(leaf, true);
	}
	
	/**
	 * Removes backup file
	 */
	public void deleteBackupFile() {
		// The backup path is the XML file's absolute path with "~" added, so page.xml becomes
		// page.xml~; if no such file exists, nothing happens.
		String path = ((VisualDiagramInput) getEditorInput()).getXmlFile().getAbsolutePath() + "~";
		File backupFile = new File(path);
		if (backupFile.exists()) {
			backupFile.delete();
		}
	}
	
	public VisualPageDiagram getDiagram() {
		return diagram;
	}
	
	@Override
	public void refreshEditState(boolean force) {
		try {
			TreeObject leaf = ((VisualDiagramInput) getEditorInput()).getTreeObject();
			// The diagram container belongs to the page node's parent in the tree.
			DiagramContainer page = TreeObjectAccessors.getDiagramContainer(leaf.getParent());

			// A 480 by 640 default is applied only when the container has no resolution yet; an
			// existing one is kept.
			if (page.getResolution() == null) {
				Dimension resolution = new Dimension(480, 640);

				page.setResolution(resolution);				
			}
			// Refreshes the name that commandStackChanged uses to find the container.
			containerName = leaf.getParent().getName();
			
			if (force) {				
				final GraphicalViewer viewer = getGraphicalViewer();
				// syncExec blocks until the UI thread has refreshed the viewer contents.
				Display.getDefault().syncExec(new ContentsRefresher(this, viewer));
			}
		} catch (Exception e) {
			// Any failure here is only logged; the editor keeps its current state.
			logger.error("Loading input for visual diagram editor failed", e);
		}
	}
	
	/**
	 * Propagates the beacon zone to the container and all of its diagrams
	 */
	@Override
	public void commandStackChanged(EventObject event) {
		super.commandStackChanged(event);
		BeaconZone beaconZone = diagram.getMainContainer().getBeaconZone();
		// containerName must name an existing diagram container at this point, because it is used
		// without a null check.
		TreeObject parent = TreeModel.getInstance().getObjectByName(containerName, ObjectType.DIAGRAM_CONTAINER);
		TreeObjectAccessors.getDiagramContainer(parent).setBeaconZone(beaconZone);
		// Every diagram under the container, this one included, receives the zone and refreshes
		// its own copy.
		for (TreeObject child : parent.getChildren()) {
			// This local shadows the diagram field only inside the loop; the calls after the loop
			// use this editor's diagram again.
			Diagram diagram = TreeObjectAccessors.getDiagram(child);
			diagram.getDiagram().getMainContainer().setBeaconZone(beaconZone);
			diagram.getDiagram().refreshBeaconZone();
		}
		diagram.reorderComponents();
		if (!diagram.getChildren().isEmpty()) {
			diagramPane.addComponent(diagram.getChildren().get(0));
		}
	}
	
	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		if (selection instanceof StructuredSelection) {
			// Unless the first selected element is a NonSelectableEditPart, removes the first
			// Selection child; the break ends the loop right after the removal, so iteration never
			// goes on over a list that has just changed.
			if (!(((StructuredSelection) selection).getFirstElement() instanceof NonSelectableEditPart)) {
				for (VisualBaseComponent child : diagram.getChildren()) {
					if (child instanceof Selection) {
						diagram.removeChild(child);
						break;
					}
				}
			}
		}
		// Selection-dependent actions are updated only when this editor, or the multipage editor
		// holding it, is the active editor.
		if (getSite().getPage().getActiveEditor() != null
				&& (DiagramEditor.this.equals(getSite().getPage().getActiveEditor())
						|| getSite().getPage().getActiveEditor().equals(pageEditor))) {

			updateActions(getSelectionActions());						
		}
		if (selection instanceof StructuredSelection) {
			Object firstElement = ((StructuredSelection) selection).getFirstElement();
			if (firstElement instanceof ComponentEditPart) {
				ComponentEditPart part2 = (ComponentEditPart)firstElement;
				// The old value is null, so PropertyChangeSupport fires even when the same model
				// is selected again.
				changeSupport.firePropertyChange("selected", null, part2.getModel());
			}
		}

		// The base class is notified last, after the Selection cleanup and the action updates.
		super.selectionChanged(part, selection);
	}
	
	@Override
	protected FlyoutPreferences getPalettePreferences() {
		FlyoutPreferences prefs = super.getPalettePreferences();
		prefs.setPaletteState(4);
		return prefs;
	}
	
	public List<?> getSelectedParts() {
		return getGraphicalViewer().getSelectedEditParts();
	}
	
	public boolean isMenuOnPage() {
		return menuOnPage;
	}

	public void setMenuOnPage(boolean menuOnPage) {
		this.menuOnPage = menuOnPage;
	}

	public VisualPageEditor getPageEditor() {
		return pageEditor;
	}
	
	public void updatePartName(String newPageName) {
		setPartName(newPageName);
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if (event.getPropertyName().equals("selected")) {
			final GraphicalViewer graphicalViewer = getGraphicalViewer();
			// A model with no edit part in the viewer's registry is ignored.
			final EditPart editPart = (EditPart) graphicalViewer.getEditPartRegistry().get(event.getNewValue());
			if (editPart != null) {
				graphicalViewer.setSelection(new StructuredSelection(editPart));
			}
		} else if (event.getPropertyName().equals("doubleClick")) {
			final EditPart editPart = (EditPart) getGraphicalViewer().getEditPartRegistry().get(event.getNewValue());
			// A double-click in the pane sends the same open request that a double-click on the
			// canvas part would.
			editPart.performRequest(new Request(RequestConstants.REQ_OPEN));
		}
	}

	private void addChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}
	
	public ComponentTree getDiagramPane() {
		return diagramPane;
	}

	/**
	 * Registers the application's action and links it with the workbench action
	 * 
	 * @param id - app's action id
	 * @param defaultId - workbench's id otherwise { undoAction, cutAction, etc}
	 * @param needSelection
	 */
	private void bindAction(String id, Object defaultId, boolean needSelection) {
		// If either id is null, nothing is registered.
		if (null == id || null == defaultId) return;
		ActionRegistry registry = getActionRegistry();
		IAction action = AppContext.getAction(id);
		IAction original = registry.getAction(defaultId);
		// Only cut, copy and paste get an editor-local action here; for other ids
		// createSelectionAction does nothing.
		if (needSelection) {
			createSelectionAction(id);
		}
		if (original != null) {
			// The forwarder, given both ids, is attached to the registry's existing action under
			// the workbench id, when there is one.
			original.addPropertyChangeListener(new PropertyForwarder(this, id, defaultId));
		}
		registry.registerAction(action);
	}
	
	/**
	 * Covers the six edit actions bound in createActions; the save action is not retargeted.
	 */
	private void updateActionStates() {
		bindActionToPart("com.velretec.om.commands.edition.UndoAction", ActionFactory.UNDO.getId());
		bindActionToPart("com.velretec.om.commands.edition.RedoAction", ActionFactory.REDO.getId());
		bindActionToPart("com.velretec.om.commands.edition.CutAction", ActionFactory.CUT.getId());
		bindActionToPart("com.velretec.om.commands.edition.CopyAction", ActionFactory.COPY.getId());
		bindActionToPart("com.velretec.om.commands.edition.PasteAction", ActionFactory.PASTE.getId());
		bindActionToPart("com.velretec.om.commands.edition.DeleteAction", ActionFactory.DELETE.getId());
	}
	
	/**
	 * Sets "owner" of app's action
	 * 
	 * @param id - app's action id
	 * @param defaultId - workbench's id
	 */
	private void bindActionToPart(String id, Object defaultId) {
		ActionRegistry registry = getActionRegistry();
		IAction action = null;
		action = AppContext.getAction(id);
		// Ids that AppContext does not know are skipped; known actions are cast to EditorAction.
		if (null != action) {
			((EditorAction) action).setAction(registry.getAction(defaultId));
			((EditorAction) action).setEditor(this);
		}
	}
	
	private SelectionAction createSelectionAction(String id) {
		SelectionAction selectionAction = null;
		ActionRegistry registry = getActionRegistry();

		// Each branch registers the action and adds its workbench id to the selection actions, so
		// updateActions refreshes it whenever the selection changes; other ids return null.
		if (id.equals("com.velretec.om.commands.edition.CutAction")) {
			selectionAction = new CutAction(this);
			registry.registerAction(selectionAction);
			getSelectionActions().add(ActionFactory.CUT.getId());
		} else if (id.equals("com.velretec.om.commands.edition.CopyAction")) {
			selectionAction = new CopyAction(this);
			registry.registerAction(selectionAction);
			getSelectionActions().add(ActionFactory.COPY.getId());
		} else if (id.equals("com.velretec.om.commands.edition.PasteAction")) {
			selectionAction = new PasteAction(this);
			registry.registerAction(selectionAction);
			getSelectionActions().add(ActionFactory.PASTE.getId());
		}
		return selectionAction;
	}
	
	final void activateAction(final String id, final Object defaultId) {
		IAction action = null;
		ActionRegistry registry = getActionRegistry();
		// Returns quietly when no action registry exists yet.
		if (registry == null)
			return;
		// An action missing from the registry is fetched from AppContext and registered; in both
		// cases it is then bound to this editor and its enabled state recomputed.
		if (registry.getAction(id) == null) {
			action = AppContext.getAction(id);
			((EditorAction) action).setAction(registry.getAction(defaultId));
			((EditorAction) action).setEditor(this);
			registry.registerAction(action);
		}
		else {
			action = registry.getAction(id);
		}
		if (action != null) {
			((EditorAction) action).setAction(registry.getAction(defaultId));
			((EditorAction) action).setEditor(this);
			((EditorAction) action).updateEnabled();
		}
	}
	
	public void scrollToBottom() {
		GraphicalViewer viewer = getGraphicalViewer();
		if (viewer instanceof DiagramViewer) {
			Control control = ((DiagramViewer) viewer).getRootEditPart().getViewer().getControl();
			if (control instanceof FigureCanvas) {
				FigureCanvas figureCanvas = (FigureCanvas) control;
				// Scrolls to the vertical bar's maximum at the left edge; if the viewer is not a
				// DiagramViewer or the control is not a FigureCanvas, nothing happens.
				figureCanvas.scrollTo(0, figureCanvas.getVerticalBar().getMaximum());
			}
		}
	}
	
	@Override
	public Object getContents() {
		return getDiagram();
	}
}
