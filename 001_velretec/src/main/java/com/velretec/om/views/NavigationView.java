/*
 * Hosts six tree viewers over the same model root, one per grouping mode (CLU, module,
 * source/receiver type, container, inputs, outputs). Each viewer sits in a filtered tree and has
 * its own toggle button, and only the viewer keyed by currentType is shown. The view is the part's
 * selection provider and passes that role on to the viewers. It also listens to their selection
 * and double-click events. Each selection change merges the TreeObjectRules actions of the
 * selected nodes, enables or disables the matching toolbar and menu commands, and rebuilds the
 * tree's context menu. createPartControl must run before most other methods, because it fills the
 * viewer maps, tabFolder and removeCommand.
 */
package com.velretec.om.views;

import com.velretec.Messages;
import com.velretec.om.ViewSettings;
import com.velretec.om.mobile.gui.MobileInterfaceDataFacade;
import com.velretec.om.mobile.gui.list.MygrentonDataFormat;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.tree.edit.FilteredTreeObject;
import com.velretec.om.model.tree.edit.TreeEditingSupport;
import com.velretec.om.model.tree.edit.TreeFocusCellHighlighter;
import com.velretec.om.model.tree.edit.TreeObjectColumnLabelProvider;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.model.util.TimeUtils;
import com.velretec.om.smartdiagram.editors.SmartDiagramEditor;
import com.velretec.om.tree.SystemTreeContentProvider;
import com.velretec.om.tree.IoTreeContentProvider;
import com.velretec.om.tree.ModuleTreeContentProvider;
import com.velretec.om.tree.TrashTreeContentProvider;
import com.velretec.om.tree.SourceReceiverTreeContentProvider;
import com.velretec.om.imaging.TreeItemTooltip;
import com.velretec.om.dnd.TreeObjectDragSourceListener;
import com.velretec.om.dnd.TreeObjectDropAdapter;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.TreeObjectRules;
import com.velretec.om.utils.AccessPathComparators;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.commands.featureremoval.ShortcutLabels;
import com.velretec.om.commands.general.RemoveObjectAction;
import com.velretec.om.commands.newscript.NewScriptCommand;
import com.velretec.om.dialogs.customs.MessageBox2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.TreeViewerEditor;
import org.eclipse.jface.viewers.TreeViewerFocusCellManager;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.internal.part.NullEditorInput;
import org.eclipse.ui.model.BaseWorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.part.ViewPart;

public class NavigationView extends ViewPart implements IDoubleClickListener, ISelectionChangedListener, ISelectionProvider
{
	private static Logger log = Logger.getLogger(NavigationView.class);
	public static final String VIEW_ID = "com.velretec.om.navigationView";

	/**
	 * One viewer per grouping type, filled by createViewer during createPartControl. A HashMap
	 * does not keep insertion order, so loops over it visit the viewers in no fixed order.
	 */
	private final Map<ObjectType, TreeViewer> viewers = new HashMap<>();
	/**
	 * Filter wrapper of each viewer, stored under the same key as in viewers; its text field holds
	 * that grouping's filter string.
	 */
	private final Map<ObjectType, FilteredTreeObject> filteredTrees = new HashMap<>();

	/**
	 * Key of the viewer that is shown. It starts at CLU, which matches the only button that
	 * createContentProvider draws with its active image.
	 */
	private ObjectType currentType = ObjectType.CLU;

	private IProject project;

	private Menu contextMenu;
	/**
	 * Set to true by setFocus; in this class it is otherwise read and written only through
	 * isActive and setActive.
	 */
	private boolean active = true;

	/**
	 * Toolbar action looked up once at part creation. findAction returns null when no toolbar
	 * holds the id, so every use checks for null.
	 */
	private RemoveObjectAction removeCommand;

	private static final int INDEX_ZERO = 0;
	private static final int INDEX_ONE = 1;
	private static final int INDEX_TWO = 2;

	/**
	 * Reassigned in each createViewer call before configureColumns attaches it, so the field ends
	 * up holding the instance made for the viewer created last.
	 */
	private TreeObjectColumnLabelProvider labelProvider;
	private MenuItem renameItem;

	/**
	 * Filled on the first call of buildContextMenu that has actions, and kept afterwards. Maps
	 * each action's toolbar label to its command id, leaving out actions with no toolbar action or
	 * no label. Because the key is the label, two commands with the same label keep only the one
	 * put last.
	 */
	private Map<String, String> commandLabels = null;

	/**
	 * Last value computed by updateActions; setFocus applies it to the remove action again.
	 */
	private boolean removable = false;

	/**
	 * Last non-null node selected, or the script created from the add-script node. An empty
	 * selection leaves it unchanged.
	 */
	private TreeObject selectedObject;

	/**
	 * The tab folder three parents above the part's composite, found in createPartControl.
	 */
	private CTabFolder tabFolder;

	public TreeObject getSelectedObject()
	{
		return selectedObject;
	}

	/**
	 * Calls setPartName with the project's name, clears the filter strings, packs the shown
	 * viewer's columns, empties the widget clipboard and reloads the mobile template manager. It
	 * needs tabFolder, so it must not run before createPartControl.
	 */
	public void setProject(IProject prj)
	{
		project = prj;
		setPartName(project.getName());

		// Only re-lays out the tab folder when its second child holds a ToolBar as its first
		// child; the cast on the next line expects that second child to be a Composite.
		if (tabFolder.getChildren().length > 1)
		{
			final Composite composite = (Composite) tabFolder.getChildren()[1];
			if (composite.getChildren().length > 0)
			{
				final Control toolBar = composite.getChildren()[0];
				if (toolBar != null && toolBar instanceof ToolBar)
				{
					tabFolder.layout();
				}
			}
		}

		// Clears the filter of every grouping, not only the shown one, so no filter string is
		// carried over to the new project.
		clearFilterTexts();
		packColumns();
		clearClipboard();
		MobileInterfaceDataFacade.reloadTemplateManager();
	}

	private void clearFilterTexts()
	{
		for (final FilteredTreeObject filteredTree : filteredTrees.values())
		{
			filteredTree.getText().setText("");
		}
	}

	/**
	 * Copies a filter string into the fields of the other groupings. The shown viewer's field is
	 * skipped, and so is any field that already holds newText, so setText runs only where the text
	 * differs. Example: after typing "lamp" in the CLU tree's field, the other five fields get
	 * "lamp".
	 */
	public void applyFilter(final String newText)
	{
		for (final FilteredTreeObject filteredTree : filteredTrees.values())
		{
			if (!filteredTree.getViewer().equals(getCurrentViewer()) && !filteredTree.getText().getText().equals(newText))
			{
				filteredTree.getText().setText(newText);
			}
		}
	}

	public IProject getProject()
	{
		return project;
	}

	/**
	 * Type of the node last selected in the tree, or null before any selection; CLU also for a node
	 * below a CLU (the callers then walk up to that CLU).
	 */
	public ObjectType getSelectedObjectType()
	{
		if (selectedObject == null)
			return null;
		return selectedObject.getParentWithObjectType(ObjectType.CLU) != null ? ObjectType.CLU : selectedObject.getType();
	}

	public void refresh()
	{
		refresh(false);
	}

	public void refresh(boolean async)
	{
		refreshViewers(async, false);
	}

	/**
	 * Walks every viewer. With async, the shown viewer is refreshed at once through
	 * TimeUtils.odpalZaloguj under a label, and each other viewer is queued on the display as a
	 * RefreshViewerTask. Without async, the shown viewer is refreshed from the selected node when
	 * that node is still attached, and every other viewer is refreshed in full. The shown viewer's
	 * columns are packed at the end.
	 */
	public void refreshViewers(boolean async, boolean isSilentMode)
	{
		// odświeżaj wszystkie viewery,
		// ponieważ dany obiekt może być reprezentowany w dowolnym elemencie drzewa
		for (final Map.Entry<ObjectType, TreeViewer> entry : viewers.entrySet())
		{
			final ObjectType currentViewerType = entry.getKey();
			final TreeViewer treeViewer = entry.getValue();

			// aktualny viewer odświeżaj synchronicznie, pozostałe asynchronicznie
			if (async)
			{
				if (currentViewerType.equals(this.currentType))
				{
					TimeUtils.odpalZaloguj(() -> refreshViewer(treeViewer), "refreshViewer SYNC " + entry.getKey());
				}
				else
				{
					// Display.getCurrent() is null off the UI thread, so the async branch has to
					// be called on the UI thread.
					Display.getCurrent().asyncExec(new RefreshViewerTask(this, treeViewer, entry));
				}
				// The asyncExec runnable runs later, so for a hidden viewer this expandAll comes
				// before its queued refresh; the shown viewer is expanded after its refresh.
				if (isSilentMode)
					treeViewer.expandAll();
			}
			else
			{
				// A partial refresh is used only when the selected node has a parent and a
				// specific object that is not marked removed. Otherwise the whole viewer is
				// refreshed, because the node may have left the tree.
				if (currentViewerType.equals(this.currentType) && selectedObject != null && selectedObject.getParent() != null
					&& selectedObject.getSpecificObject() != null
					&& !selectedObject.getSpecificObject().isRemoved())
				{
					// odświeżaj od aktualnego mastera
					treeViewer.refresh(selectedObject);
				}
				else
				{
					refreshViewer(treeViewer);
				}
			}
		}
		packColumns();
	}

	/**
	 * When ViewSettings preserves expansion, the expanded elements and the expanded paths are both
	 * captured before the refresh and restored after it. Otherwise drawing is switched off for the
	 * refresh and switched back on, so the tree repaints once, and expansion is left to the
	 * viewer.
	 */
	public static void refreshViewer(TreeViewer treeViewer)
	{
		if (ViewSettings.isExpansionPreserved())
		{
			final Object[] expandedNodes = treeViewer.getExpandedElements();
			final TreePath[] expandedTreePaths = treeViewer.getExpandedTreePaths();
			treeViewer.refresh();
			treeViewer.setExpandedElements(expandedNodes);
			treeViewer.setExpandedTreePaths(expandedTreePaths);
		}
		else
		{
			treeViewer.getControl().setRedraw(false);
			treeViewer.refresh();
			treeViewer.getControl().setRedraw(true);
		}
	}

	/**
	 * Every viewer gets the same root and is fully expanded; each viewer's content provider
	 * decides how that root is grouped.
	 */
	public void setInput(Object input)
	{
		for (final TreeViewer treeViewer : viewers.values())
		{
			treeViewer.setInput(input);
			treeViewer.expandAll();
		}
	}

	/**
	 * With async set, every viewer is fully refreshed, and with expand its expanded set is
	 * replaced by the object alone, which collapses the other nodes. Otherwise each viewer
	 * refreshes, with label updates, only the node that nodeShowing picks, and then expands the
	 * object when expand is set. The shown viewer's columns are packed after each viewer.
	 */
	public void refreshElement(Object object, boolean async, boolean expand)
	{
		// odświeżaj wszystkie viewery,
		// ponieważ dany obiekt może być reprezentowany w dowolnym elemencie drzewa
		if (async)
		{
			for (final TreeViewer treeViewer : viewers.values())
			{
				treeViewer.refresh();
				if (expand)
					treeViewer.setExpandedElements(new Object[] { object });
				packColumns();
			}
		}
		else
		{
			for (final TreeViewer treeViewer : viewers.values())
			{
				treeViewer.refresh(nodeShowing(treeViewer, object), true);
				if (expand)
					treeViewer.setExpandedState(object, expand);
				packColumns();
			}
		}
	}

	/**
	 * The node to refresh so that the viewer shows the object: the object itself when the viewer
	 * holds it. A new object has no item yet, so the node that lists it is refreshed: its parent,
	 * or in the grouping modes a group node of the parent's type (the Scripts group node under the
	 * Object Manager lists the scripts of every CLU). Items are found by equals and every CLU's
	 * Scripts node equals the others, so only a node the viewer finds as itself is refreshed; for
	 * a node listing the object that is not, the shown node above it.
	 */
	private static Object nodeShowing(TreeViewer treeViewer, Object object)
	{
		// Objects that are not TreeObjects, and objects that already have an item, are refreshed
		// directly.
		if (!(object instanceof TreeObject) || treeViewer.testFindItem(object) != null)
			return object;
		final ITreeContentProvider provider = (ITreeContentProvider) treeViewer.getContentProvider();
		final TreeObject parent = ((TreeObject) object).getParent();
		// Walks up from the parent; the first ancestor that the viewer shows as that very instance
		// decides which node is returned.
		for (TreeObject node = parent; node != null; node = node.getParent())
		{
			// The input is found as the tree itself.
			final Widget widget = treeViewer.testFindItem(node);
			// testFindItem matches by equals, so the widget found may carry an equal but different
			// node; those are skipped by the identity check.
			if (widget == null || widget.getData() != node)
				continue;
			if (node == parent)
				return Arrays.asList(provider.getChildren(parent)).contains(object) ? parent : object;
			// For a higher ancestor, its child items are scanned for a group node of the parent's
			// type whose children include the object.
			final TreeItem[] items = widget instanceof Tree ? ((Tree) widget).getItems() : ((TreeItem) widget).getItems();
			for (final TreeItem item : items)
			{
				final Object data = item.getData();
				// The group node is returned only if a lookup by equals gives back that same
				// instance, as for the first of several equal Scripts nodes. Otherwise the
				// ancestor is refreshed, and that covers the group beneath it.
				if (data instanceof TreeObject && ((TreeObject) data).getType() == parent.getType()
					&& Arrays.asList(provider.getChildren(data)).contains(object))
					return treeViewer.testFindItem(data).getData() == data ? data : node;
			}
		}
		// No shown ancestor was found, so the object itself is refreshed.
		return object;
	}

	public void refreshObject(Object object)
	{
		refreshElement(object, false, false);
	}

	public void refreshObjectExpanded(Object object, boolean expand)
	{
		refreshElement(object, false, expand);
	}

	/**
	 * Refreshes the object, with label updates, only in the CLU grouping viewer.
	 */
	public void refreshCluObject(Object object)
	{
		viewers.get(ObjectType.CLU).refresh(object, true);
	}

	/**
	 * Builds the six groupings, gives each the model's root tree, registers the view as the site's
	 * selection provider, shows the CLU grouping and marks the tree model as saved.
	 */
	@Override
	public void createPartControl(Composite parent)
	{
		// The cast expects a CTabFolder exactly three levels above the part's composite; any other
		// workbench layout makes it throw ClassCastException.
		tabFolder = (CTabFolder) parent.getParent().getParent().getParent();
		removeCommand = (RemoveObjectAction) findAction("com.velretec.om.removeObject");
		setPartName(Messages.tree_tabName);
		parent.setLayout(WidgetFactory.createZeroMarginGridLayout());

		final Composite navigationViewComposite = new Composite(parent, SWT.NONE);

		// Each call puts a toggle button into navigationViewComposite and a filtered tree into
		// parent, so the buttons and the trees sit in different composites.
		createViewer(parent, navigationViewComposite, ObjectType.CLU);
		createViewer(parent, navigationViewComposite, ObjectType.IO_MODULE);
		createViewer(parent, navigationViewComposite, ObjectType.IO_SRCVS_TYPE);
		createViewer(parent, navigationViewComposite, ObjectType.CONTAINER);
		createViewer(parent, navigationViewComposite, ObjectType.INPUTS_CONTAINER);
		createViewer(parent, navigationViewComposite, ObjectType.OUTPUTS_CONTAINER);

		// After the six calls the map holds six viewers, so the button composite gets one grid
		// column per button and the buttons sit in a single row.
		navigationViewComposite.setLayout(WidgetFactory.createGridLayout(viewers.size(), false));

		// zainicjalizuj drzewa drzewem ze wszystkimi elementami
		setInput(TreeModel.getInstance().getRootTree());

		// The workbench asks this view, not a viewer, for the selection; getSelection returns the
		// selection of the shown viewer.
		getSite().setSelectionProvider(this);

		// Hides every tree except the CLU one and excludes the hidden ones from layout.
		setCurrentType(currentType);
		TreeModel.getInstance().setTreeSaved(true);
		log.info("Navigation view created"); //$NON-NLS-1$
	}

	/**
	 * Wires one grouping: its button and content provider, its filtered tree and viewer, a single
	 * editable column, focus-cell editing, drag and drop, listeners, tooltips and an initial
	 * context menu. It then stores the viewer and the filter under type.
	 */
	private void createViewer(Composite sideMenu, Composite treeHolder, ObjectType type)
	{
		// Clicks on this grouping's button reach a ViewTypeListener bound to this view, the type
		// and the side composite.
		final IContentProvider provider = NavigationView.createContentProvider(treeHolder, type, true, true, new ViewTypeListener(this, type, sideMenu));
		final FilteredTreeObject filteredTree = new FilteredTreeObject(sideMenu, SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI, true);
		labelProvider = new TreeObjectColumnLabelProvider();

		final TreeViewer treeViewer = filteredTree.getViewer();
		
		
		treeViewer.getTree().addFocusListener(new NavigationFocusListener(this));
		
		configureColumns(treeViewer);

		final EditorActivationStrategy activation = new EditorActivationStrategy(this, treeViewer);

		final TreeFocusCellHighlighter focusCellHighlighter = new TreeFocusCellHighlighter(treeViewer);

		TreeViewerEditor.create(treeViewer, new TreeViewerFocusCellManager(treeViewer, focusCellHighlighter), activation, 32);

		final GridData gd = new GridData(GridData.FILL_BOTH);
		treeViewer.getTree().setLayoutData(gd);

		treeViewer.setContentProvider(provider);
		treeViewer.setLabelProvider(new WorkbenchLabelProvider());

		treeViewer.addDoubleClickListener(this);

		// Dragging and dropping only move nodes, and both sides use only the text transfer, so a
		// drop is accepted only from a source offering text.
		final int dndOps = DND.DROP_MOVE;
		final Transfer[] transfers = new Transfer[] { TextTransfer.getInstance() };

		treeViewer.addDragSupport(dndOps, transfers, new TreeObjectDragSourceListener());
		treeViewer.addDropSupport(dndOps, transfers, new TreeObjectDropAdapter(treeViewer, this));

		treeViewer.addSelectionChangedListener(this);

		treeViewer.getControl().addKeyListener(new NavigationKeyAdapter(this));

		new TreeItemTooltip(treeViewer.getControl());

		// With null actions the menu holds only Open, Delete and Rename; updateActions rebuilds it
		// with commands when the selection changes.
		buildContextMenu(treeViewer, null);

		viewers.put(type, treeViewer);
		filteredTrees.put(type, filteredTree);
	}

	/**
	 * A single column uses the current labelProvider, editing support bound to this view, and
	 * expand/collapse listeners; packColumns then has only this column to size.
	 */
	private void configureColumns(TreeViewer treeViewer)
	{
		final TreeViewerColumn treeColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		treeColumn.setLabelProvider(labelProvider);
		treeColumn.setEditingSupport(new TreeEditingSupport(treeViewer, labelProvider, this));
		
		addTreeListeners(treeViewer);
	}

	public void refreshLabels()
	{
		updateLabels(true);
	}

	/**
	 * Relabels the focused cell of each viewer that has one; with reloadModel, it then calls
	 * refresh(true), which refreshes every viewer.
	 */
	public void updateLabels(boolean reloadModel)
	{
		for (final TreeViewer treeViewer : viewers.values())
		{
			final ViewerCell viewerCell = treeViewer.getColumnViewerEditor().getFocusCell();
			if (viewerCell != null)
			{
				labelProvider.update(viewerCell);
			}
		}
		if (reloadModel)
			refresh(true);
	}

	/**
	 * Selects the remembered node in every viewer before and after the label refresh and
	 * refresh(true) call, then calls setFocus, which also recomputes the command states.
	 */
	public void restoreSelection()
	{
		if (selectedObject != null)
		{
			selectObject(selectedObject);
			refreshLabels();
			selectObject(selectedObject);
			setFocus();
		}
	}

	/**
	 * Expanding or collapsing an item changes the rows shown, so both events are sent to a
	 * ColumnPackListener.
	 */
	private void addTreeListeners(TreeViewer treeViewer)
	{
		final ColumnPackListener treeListener = new ColumnPackListener(this);

		treeViewer.getTree().addListener(SWT.Collapse, treeListener);
		treeViewer.getTree().addListener(SWT.Expand, treeListener);
	}

	/**
	 * Packs only the shown viewer's columns; before createPartControl there is no viewer for
	 * currentType and this call throws NullPointerException.
	 */
	public void packColumns()
	{
		final TreeColumn[] columns = getCurrentViewer().getTree().getColumns();
		for (final TreeColumn treeColumn : columns)
		{
			treeColumn.pack();
		}
	}

	/**
	 * Picks the content provider, the active and inactive icons and the tooltip for the type, then
	 * adds a toggle button to parent. A type not listed leaves the provider, images and tooltip
	 * null, and null is returned.
	 */
	public static IContentProvider createContentProvider(final Composite parent, ObjectType type, boolean addTreeSorter, boolean addDecorator,
		final SelectionListener selectionListener)
	{
		BaseWorkbenchContentProvider provider = null;
		// group by

		Image imageActive = null;
		Image imageInactive = null;
		String tooltip = null;

		switch (type)
		{
			case CONTAINER:
				provider = new SystemTreeContentProvider(addTreeSorter, addDecorator);
				imageActive = ImageLoader.getImage("icons/om/tree_group_container.png");
				imageInactive = ImageLoader.getImage("icons/om/tree_group_container_inactive.png");
				tooltip = Messages.tree_subTabHint_groupByContainer;
				break;
			case CLU:
				// The CLU grouping ignores addTreeSorter and addDecorator, because its provider is
				// always built with false.
				provider = new TrashTreeContentProvider(false);
				imageActive = ImageLoader.getImage("icons/om/tree_group_clu.png");
				imageInactive = ImageLoader.getImage("icons/om/tree_group_clu_inactive.png");
				tooltip = Messages.tree_subTabHint_groupByCLU;
				break;
			case IO_MODULE:
				provider = new ModuleTreeContentProvider(addTreeSorter, addDecorator);
				imageActive = ImageLoader.getImage("icons/om/tree_group_module.png");
				imageInactive = ImageLoader.getImage("icons/om/tree_group_module_inactive.png");
				tooltip = Messages.tree_subTabHint_groupByModule;
				break;
			case IO_SRCVS_TYPE:
				provider = new SourceReceiverTreeContentProvider(addTreeSorter, addDecorator);
				imageActive = ImageLoader.getImage("icons/om/tree_group_type.png");
				imageInactive = ImageLoader.getImage("icons/om/tree_group_type_inactive.png");
				tooltip = Messages.tree_subTabHint_groupByType;
				break;
			case INPUTS_CONTAINER:
				provider = new IoTreeContentProvider(ObjectType.INPUTS_CONTAINER, addTreeSorter, addDecorator);
				imageActive = ImageLoader.getImage("icons/om/tree_group_input.png");
				imageInactive = ImageLoader.getImage("icons/om/tree_group_input_inactive.png");
				tooltip = Messages.tree_subTabHint_showOnlyInputs;
				break;
			case OUTPUTS_CONTAINER:
				provider = new IoTreeContentProvider(ObjectType.OUTPUTS_CONTAINER, addTreeSorter, addDecorator);
				imageActive = ImageLoader.getImage("icons/om/tree_group_output.png");
				imageInactive = ImageLoader.getImage("icons/om/tree_group_output_inactive.png");
				tooltip = Messages.tree_subTabHint_showOnlyOutputs;
				break;
			default:
				break;
		}
		final Button b = new Button(parent, SWT.NONE);
		// Only the CLU button starts with its active image, which matches the initial currentType.
		b.setImage(type == ObjectType.CLU ? imageActive : imageInactive);
		b.setToolTipText(tooltip);

		// Both images and the type are stored on the button under these keys, so they can be read
		// back from the widget.
		b.setData("active", imageActive);
		b.setData("inactive", imageInactive);
		b.setData("type", type);

		b.addSelectionListener(new ButtonGroupSelectionAdapter(type, parent, b, selectionListener));

		b.setLayoutData(new GridData(50, 25));
		return provider;
	}

	/**
	 * Runs the open command through the handler service. A failure is logged and shown in an error
	 * dialog, and no exception leaves this method.
	 */
	@Override
	public void doubleClick(DoubleClickEvent event)
	{
		final IHandlerService handlerService = getSite().getService(IHandlerService.class);

		try
		{
			handlerService.executeCommand("com.velretec.om.OpenViewCommand", null);
		}
		catch (final Exception ex)
		{
			log.error("Error while execute command to starting the editor after doubleclick on the object", ex);
			MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.message_errorstartingeditor_lblTitle, Messages.message_errorstartingeditor_lblMessage);
		}
	}

	/**
	 * The selection is cast to StructuredSelection, which is what the viewers supply.
	 * updateActions runs before selectedObject changes, and it reads the viewer's selection, not
	 * this field.
	 */
	@Override
	public void selectionChanged(SelectionChangedEvent event)
	{
		final TreeObject newNode = (TreeObject) ((StructuredSelection) event.getSelection()).getFirstElement();
		updateActions();
		// Selecting the ADD_SCRIPT node runs NewScriptCommand right away. selectedObject moves to
		// the new script only if one was created.
		if (newNode != null && (newNode.getType() == ObjectType.ADD_SCRIPT))
		{
			// jak kliknie się wzorzec Dodaj skrypt wyświetl takie okienko ;)
			final NewScriptCommand command = new NewScriptCommand(getSite().getWorkbenchWindow());
			// The command shows its dialog and returns; getCreatedScript is null when no script
			// was made, and then selectedObject stays as it was.
			command.run();
			final TreeObject createdScriptNode = command.getCreatedScript();

			if (createdScriptNode != null)
				selectedObject = createdScriptNode;
		}
		else
		{
			if (newNode != null)
			{
				selectedObject = newNode;
			}
			// Repaints the shown tree; a selection cleared to null only repaints.
			getCurrentViewer().getControl().redraw();
		}
	}

	public void expandObject(TreeObject selectedNode)
	{
		expandToLevel(selectedNode, -1);
	}

	/**
	 * expandToLevel is applied to every viewer; expandObject passes -1, JFace's value for all
	 * levels below the node.
	 */
	public void expandToLevel(TreeObject selectedObject, int i)
	{
		for (final TreeViewer treeViewer : viewers.values())
		{
			treeViewer.expandToLevel(selectedObject, i);
		}
	}

	/**
	 * Disables every rule action except discoverCLU, and also the remove action when it exists;
	 * updateActions calls it last when the navigation view is not visible.
	 */
	private void disableCommands()
	{
		for (final String action : TreeObjectRules.allActions())
		{
      if ("com.velretec.om.discoverCLU".equals(action)) continue; // this action should always be enabled
      
			setCommandEnabled(action, false);
		}
		if (removeCommand != null)
			removeCommand.setEnabled(false);
	}

	/**
	 * Synchronously updates the content (global actions) enabled state in the main menu and button bar.
	 */
	public void updateActions()
	{
		// Without a workbench window nothing is changed: the commands and the context menu keep
		// their current state.
		final IWorkbenchWindow workbenchWindow = WorkbenchHelper.getWindow();
		if (workbenchWindow == null)
		{
			return;
		}
		final IEditorPart editorPart = workbenchWindow.getActivePage().getActiveEditor();

		final Set<String> allActions = new HashSet<String>();
		final Set<String> unavailableActions = new HashSet<String>();

		boolean openable = true;
		boolean renameable = true;

		// A null selection, which exists only before viewers are made, skips the whole block, so
		// openable and renameable stay true and removable keeps its previous value.
		final IStructuredSelection sel = getCurrentSelection();
		int selectedNodesCount = 0;
		if (sel != null)
		{
			for (final Object selectedElement : sel.toArray())
			{
				final TreeObject selectedNode = (TreeObject) selectedElement;
				Set<String> actionsForThisGuiTreeObject = TreeObjectRules.actionsFor(selectedNode);

				// For nodes outside the myVelretec tree, the actions of every ancestor up to the
				// root are merged into the node's own actions.
				if (TreeObjectRules.isNotMyVelretecNode(selectedNode))
				{
					// add actions; map them to the context of this tree object
					// check deeper parents and also add action to them.
					// Watch out! If selection contains both elements that need the actions and don't need the actions, all
					// elements will still have it

					TreeObject parent = selectedNode.getParent();

					while (parent != null)
					{
						final Set<String> actionsForParent = TreeObjectRules.actionsFor(parent);

						if (actionsForParent != null)
						{
							if (actionsForThisGuiTreeObject == null)
							{
								actionsForThisGuiTreeObject = actionsForParent;
							}
							else
							{
								actionsForThisGuiTreeObject.addAll(actionsForParent);
							}
						}
						parent = parent.getParent();
					}
				}

				if (actionsForThisGuiTreeObject != null)
				{
					allActions.addAll(actionsForThisGuiTreeObject);
				}

				// Unavailable actions are collected from every selected node and removed from the
				// merged set after the loop.
				final Set<String> unavailableActionsForGivenNode = TreeObjectRules.unavailableActionsFor(selectedNode);
				if (unavailableActionsForGivenNode != null)
				{
					unavailableActions.addAll(unavailableActionsForGivenNode);
				}

				// Counts nodes that TreeObjectRules calls selectable; a count above zero adds the
				// move-to-container submenu.
				if (TreeObjectRules.isSelectableNode(selectedNode))
				{
					selectedNodesCount++;
				}
			}

			// removable needs a non-empty selection in which every node passes isExpandable;
			// openable uses isCopyable the same way; renameable also needs exactly one node.
			// Example: two nodes that can both be renamed still give renameable false.
			removable = true;
			if (sel.isEmpty())
				removable = false;
			for (final Object selectedNode : sel.toArray())
			{
				if (!TreeObjectRules.isExpandable((TreeObject) selectedNode))
					removable = false;
			}

			openable = true;
			if (sel.isEmpty())
				openable = false;
			for (final Object selectedNode : sel.toArray())
			{
				if (!TreeObjectRules.isCopyable((TreeObject) selectedNode))
					openable = false;
			}

			renameable = true;
			if (sel.isEmpty() || sel.size() > 1)
				renameable = false;
			for (final Object selectedNode : sel.toArray())
			{
				if (!TreeObjectRules.isRenameable((TreeObject) selectedNode))
					renameable = false;
			}

			if (removeCommand != null)
				removeCommand.setEnabled(removable);
		}

		// An action unavailable for any one selected node is dropped for the whole selection, even
		// if another node offers it.
		allActions.removeAll(unavailableActions);

		// The first three items are always Open (0), Delete (1) and Rename (2), and the flags are
		// applied to them by index.
		buildContextMenu(getCurrentViewer(), allActions);
		contextMenu.getItem(1).setEnabled(removable);
		contextMenu.getItem(0).setEnabled(openable);
		contextMenu.getItem(2).setEnabled(renameable);

		if (selectedNodesCount != 0)
		{
			// The submenu goes right after the item whose data is the newContainer command id; if
			// several items match, the last one wins, and if none does, it is appended.
			int insertIndex = -1;
			for (final MenuItem menuItem : contextMenu.getItems())
			{
				if ("com.velretec.om.newContainer".equals(menuItem.getData()))
				{
					insertIndex = contextMenu.indexOf(menuItem) + 1;
				}
			}

			MenuItem parentItem;
			if (insertIndex != -1)
			{
				parentItem = new MenuItem(contextMenu, SWT.CASCADE, insertIndex);
			}
			else
			{
				parentItem = new MenuItem(contextMenu, SWT.CASCADE);
			}
			parentItem.setText(Messages.context_menu_move_to_container_label);
			// Only one container named System is taken out of the list; that is the last one the
			// loop meets.
			final List<TreeObject> containers = TreeModel.getInstance().getObjectsWithType(ObjectType.CONTAINER);

			final Iterator<TreeObject> containersIterator = containers.iterator();
			TreeObject system = null;

			while (containersIterator.hasNext())
			{
				final TreeObject o = containersIterator.next();
				if ("System".equals(o.getName()))
				{
					system = o;
				}
			}
			if (system != null)
				containers.remove(system);

			final Menu parentMenu = new Menu(contextMenu);
			parentItem.setMenu(parentMenu);
			// With no target container, a single disabled placeholder item is shown.
			if (containers.isEmpty())
			{
				MenuItem targetItem = new MenuItem(parentMenu, SWT.PUSH);
				targetItem.setText(Messages.common_lblEmpty);
				targetItem.setEnabled(false);
			}
			// Targets are sorted by name before their items are made; each item moves the
			// selection into its container.
			Collections.sort(containers, AccessPathComparators.BY_NAME);
			for (final TreeObject container : containers)
			{
				MenuItem targetItem = new MenuItem(parentMenu, SWT.PUSH);
				targetItem.setText(container.getName());
				targetItem.addSelectionListener(new MoveToContainerListener(this, container));
			}
		}

		// add the actions of a script opened in the active editor
		if (editorPart != null && !(editorPart instanceof SmartDiagramEditor) && !(editorPart.getEditorInput() instanceof NullEditorInput))
		{
			// Runs only for an active editor that is not a SmartDiagramEditor and has a real
			// input, and the cast expects a TreeObjectEditorInput. A script's actions are added
			// after the context menu was built, so they reach the toolbar and menu commands but
			// not the context menu.
			final IEditorInput editorInput = editorPart.getEditorInput();
			final TreeObject openedDiagram = ((TreeObjectEditorInput) editorInput).getTreeObject();
			if (openedDiagram.getType() == ObjectType.SCRIPT)
			{
				final Set<String> actionsForOpenedScriptNode = TreeObjectRules.actionsFor(openedDiagram);
				if (actionsForOpenedScriptNode != null)
				{
					allActions.addAll(actionsForOpenedScriptNode);
				}
			}
		}
		
		// generateGUI is always enabled, and the loop below skips it and discoverCLU, so neither
		// is disabled here.
		setCommandEnabled("com.velretec.om.generateGUI", true);

		// iterate over all commands and enable/disable them
		for (final String command : TreeObjectRules.allActions())
		{
			if (!command.equals("com.velretec.om.discoverCLU") && 
					!command.equals("com.velretec.om.generateGUI") && 
					!allActions.contains(command))
			{
				setCommandEnabled(command, false);
			}
		}
		// Enabling comes after disabling, so any command in the merged set ends up enabled.
		for (final String command : allActions)
		{
			setCommandEnabled(command, true);
		}
		
		// cloneInterface is disabled after the enable loop, so it stays off even when a node
		// offers it.
		setCommandEnabled("com.velretec.om.cloneInterface", false);
		
		if (!WorkbenchHelper.isNavigationViewVisible())
		{
			disableCommands();
		}
	}

	/**
	 * Enables/disables a command in the main menu and button bar.
	 * 
	 * @param commandId
	 *            The command id to enable/disable
	 * @param enabled
	 *            If the actions should be enabled or disabled
	 */
	private void setCommandEnabled(final String commandId, final boolean enabled)
	{
		// Needs the internal WorkbenchWindow type to reach the cool bar manager.
		final WorkbenchWindow window = (WorkbenchWindow) getSite().getWorkbenchWindow();
		final ICoolBarManager coolBarManager = window.getCoolBarManager2();

		// get the contribution item
		final IContributionItem actionItem = findContributionItem(commandId);
		// Only items found on a toolbar are switched; a command on no toolbar is left alone, but
		// the bars are still marked dirty and updated.
		if (actionItem instanceof ActionContributionItem)
		{
			final IAction wbAction = ((ActionContributionItem) actionItem).getAction();
			if (wbAction != null)
			{
				// enable/disable the command
				wbAction.setEnabled(enabled);
			}
		}
		// enforce an update on toolbar level
		coolBarManager.markDirty();
		// enforce an update on menu level
		window.updateActionBars();
	}

	/**
	 * Returns the first toolbar item with the id, in cool bar order, whatever its kind; null when
	 * no toolbar holds it.
	 */
	private IContributionItem findContributionItem(final String commandId)
	{
		final WorkbenchWindow window = (WorkbenchWindow) getSite().getWorkbenchWindow();
		final ICoolBarManager coolBarManager = window.getCoolBarManager2();
		final IContributionItem[] items = coolBarManager.getItems();
		for (final IContributionItem contributionItem : items)
		{
			if (contributionItem instanceof ToolBarContributionItem)
			{
				final IContributionItem actionItem = ((ToolBarContributionItem) contributionItem).getToolBarManager().find(commandId);

				if (actionItem != null)
				{
					return actionItem;
				}
			}
		}
		return null;
	}

	/**
	 * Unlike findContributionItem, an item that is not an action contribution is skipped and the
	 * search goes on to the next toolbar; null when none is found.
	 */
	IAction findAction(final String commandId)
	{
		final WorkbenchWindow window = (WorkbenchWindow) getSite().getWorkbenchWindow();
		final ICoolBarManager coolBarManager = window.getCoolBarManager2();
		final IContributionItem[] items = coolBarManager.getItems();
		for (final IContributionItem contributionItem : items)
		{
			if (contributionItem instanceof ToolBarContributionItem)
			{
				final IContributionItem actionItem = ((ToolBarContributionItem) contributionItem).getToolBarManager().find(commandId);

				if (actionItem instanceof ActionContributionItem)
				{
					return ((ActionContributionItem) actionItem).getAction();
				}
			}
		}
		return null;
	}

	private void buildContextMenu(TreeViewer viewer, Set<String> actions)
	{
		// A right-click on a row not yet selected opens the old menu before the row is selected: it
		// closes, goes once hidden, and the menu for the new selection opens in its place.
		final Menu oldMenu = viewer.getTree().getMenu();
		final boolean reopen = oldMenu != null && !oldMenu.isDisposed() && oldMenu.isVisible();
		if (reopen)
		{
			oldMenu.addListener(SWT.Hide, e -> oldMenu.getDisplay().asyncExec(oldMenu::dispose));
			oldMenu.setVisible(false);
		}
		else if (oldMenu != null && !oldMenu.isDisposed())
			oldMenu.dispose();
		// The new menu is only set on the tree at the end, after all items are added.
		contextMenu = new Menu(viewer.getControl());
		// The queued runnable opens whatever menu the tree holds when it runs, and skips this when
		// the tree or that menu has been disposed.
		if (reopen)
			oldMenu.getDisplay().asyncExec(() -> {
				final Menu menu = viewer.getTree().isDisposed() ? null : viewer.getTree().getMenu();
				if (menu != null && !menu.isDisposed())
					menu.setVisible(true);
			});

		final MenuItem expandItem = new MenuItem(contextMenu, SWT.PUSH);
		expandItem.setText(Messages.common_lblOpen + "\t\t" + ShortcutLabels.OPEN_IN);
		expandItem.addSelectionListener(new NavigationOpenListener(this));

		final MenuItem removeItem = new MenuItem(contextMenu, SWT.PUSH);
		// The Delete item is relabelled as removal from a container when TreeModel reports the
		// current selection as being in containers.
		final String labelDependingOnSelection = TreeModel.getInstance().isSelectionInContainers(getCurrentSelection()) ? Messages.remove_from_container : Messages.common_lblDelete;
		removeItem.setText(labelDependingOnSelection + "\t\t" + ShortcutLabels.DELETE + " (Del)");
		removeItem.addSelectionListener(new ActionSelectionListener(this));

		renameItem = new MenuItem(contextMenu, SWT.PUSH);
		renameItem.setText(Messages.common_lblChangeName + "\t\t" + ShortcutLabels.RENAME);
		renameItem.addSelectionListener(new EditSelectionListener(this, viewer));

		if (actions == null || actions.size() == 0)
		{
			// do nothing
		}
		else
		{
			// add command items
			new MenuItem(contextMenu, SWT.SEPARATOR);

			// create labels for commands if not already present
			if (commandLabels == null)
			{
				final ArrayList<String> acts = new ArrayList<String>(TreeObjectRules.allActions());

				commandLabels = new HashMap<String, String>();
				for (final String action : acts)
				{
					String label = null;
					final IAction wbAction = findAction(action);
					if (wbAction != null)
					{
						label = wbAction.getText();
					}

					if (label != null)
					{
						commandLabels.put(label, action);
					}
				}
			}
			// Going through a TreeSet of labels lists the command items alphabetically by label;
			// each one is added only if its command id is among the given actions.
			for (final String commandLabel : new TreeSet<String>(commandLabels.keySet()))
			{
				if (actions.contains(commandLabels.get(commandLabel)))
				{
					addCommandItem(commandLabels.get(commandLabel));
				}
			}
		}

		viewer.getTree().setMenu(contextMenu);
	}

	/**
	 * Marks the view active, focuses the shown tree, disables the edit menu actions, restores the
	 * remove action from removable and then recomputes every command state.
	 */
	@Override
	public void setFocus()
	{
		setActive(true);
		getCurrentViewer().getControl().setFocus();

		WorkbenchHelper.disableEditMenuActions();

		if (removeCommand != null)
		{
			removeCommand.setEnabled(removable);
		}

		updateActions();
	}

	public Menu getContextMenu()
	{
		return contextMenu;
	}

	public void setContextMenu(Menu contextMenu)
	{
		this.contextMenu = contextMenu;
	}

	/**
	 * The item keeps the command id as data, which updateActions uses to find the newContainer
	 * item; with no toolbar action the item has no text.
	 */
	private void addCommandItem(String actionId)
	{
		final MenuItem commandItem = new MenuItem(contextMenu, SWT.PUSH);
		final IAction wbAction = findAction(actionId);
		if (wbAction != null)
		{
			commandItem.setText(wbAction.getText());
		}
		commandItem.setData(actionId);
		commandItem.addSelectionListener(new CommandItemListener(this, actionId));
	}

	final void deleteSelected()
	{
		final RemoveObjectAction command = new RemoveObjectAction(WorkbenchHelper.getWindow());

		final IStructuredSelection selection = getCurrentSelection();
		
		// For a selection in containers the user must confirm first; cancelling returns before the
		// command runs, and confirming marks the command as confirmed and set to remove from the
		// container.
		if(TreeModel.getInstance().isSelectionInContainers(selection))
		{
			final boolean removeFromContainerConfirmed = MessageBox2.confirm(getSite().getShell(), Messages.message_confirmationdeleting_lblTitle, Messages.confirm_remove_from_container);
			if(!removeFromContainerConfirmed) return;
			command.setConfirmed(true);
			command.setRemoveFromContainer(true);
		}
		
		command.run();
	}


	/**
	 * Runs the open command once per selected element; the command gets no argument. A failure is
	 * logged and shown, and the loop goes on with the remaining runs.
	 */
	final void openSelected()
	{
		final IStructuredSelection selectedTreeObjects = getCurrentSelection();
		if (selectedTreeObjects != null)
		{
			for (int i = 0; i < selectedTreeObjects.size(); i++)
			{
				final IHandlerService handlerService = getSite().getService(IHandlerService.class);

				try
				{
					handlerService.executeCommand("com.velretec.om.OpenViewCommand", null);
				}
				catch (final Exception ex)
				{
					log.error("Error while execute command to starting the editor after doubleclick on the object", ex);
					MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.message_errorstartingeditor_lblTitle, Messages.message_errorstartingeditor_lblMessage);
				}
			}
		}
	}

	public boolean isActive()
	{
		return active;
	}

	public void setActive(boolean active)
	{
		this.active = active;
	}

	/**
	 * Sets the same selection in every viewer; each setSelection raises selectionChanged on this
	 * view, which recomputes the actions.
	 */
	public void selectObject(TreeObject newSelection)
	{
		for (final TreeViewer treeViewer : viewers.values())
		{
			treeViewer.setSelection(new StructuredSelection(newSelection));
		}
	}

	/**
	 * Shows the viewer of the given type and hides the others, with GridData.exclude set so hidden
	 * trees and filters take no space. packColumns here already sees the new currentType.
	 */
	void setCurrentType(ObjectType type)
	{
		currentType = type;

		for (final Map.Entry<ObjectType, TreeViewer> entry : viewers.entrySet())
		{
			final boolean show = type == entry.getKey();
			final Tree widget = entry.getValue().getTree();
			widget.setVisible(show);

			final FilteredTreeObject filteredTree = filteredTrees.get(entry.getKey());
			if (filteredTree != null)
			{
				// Each call gives the filter field a fresh context menu; createTextMenu disposes
				// the old one first.
				createTextMenu(filteredTree.getText());
				((GridData) filteredTree.getLayoutData()).exclude = !(show);
				filteredTree.setVisible(show);
				packColumns();
			}
			((GridData) widget.getLayoutData()).exclude = !(show);
		}
		final TreeViewer currentViewer = getCurrentViewer();
		currentViewer.getTree().getParent().layout();
		currentViewer.getTree().getParent().redraw();
	}

	/**
	 * Disposes the field's previous menu, then builds Cut, Copy, Paste, Delete and Select All,
	 * each bound to this text field.
	 */
	private void createTextMenu(final Text text)
	{
		final Menu oldTextMenu = text.getMenu();
		if (oldTextMenu != null && !oldTextMenu.isDisposed())
			oldTextMenu.dispose();
		final Menu textMenu = new Menu(text);

		final MenuItem cutTextItem = new MenuItem(textMenu, SWT.PUSH);
		cutTextItem.setText(Messages.common_lblCut);
		cutTextItem.addSelectionListener(new CutSelectionListener(this, text));

		final MenuItem copyTextItem = new MenuItem(textMenu, SWT.PUSH);
		copyTextItem.setText(Messages.common_lblCopy);
		copyTextItem.addSelectionListener(new CopySelectionListener(this, text));

		final MenuItem pasteTextItem = new MenuItem(textMenu, SWT.PUSH);
		pasteTextItem.setText(Messages.common_lblPaste);
		pasteTextItem.addSelectionListener(new PasteSelectionListener(this, text));

		final MenuItem deleteTextItem = new MenuItem(textMenu, SWT.PUSH);
		deleteTextItem.setText(Messages.common_lblDelete);
		deleteTextItem.addSelectionListener(new ClearSelectionListener(this, text));

		final MenuItem selectAllTextItem = new MenuItem(textMenu, SWT.PUSH);
		selectAllTextItem.setText(Messages.common_lblSelectAll);
		selectAllTextItem.addSelectionListener(new SelectAllSelectionListener(this, text));

		text.setMenu(textMenu);
	}

	public TreeViewer getCurrentViewer()
	{
		return viewers.get(currentType);
	}

	public ObjectType getCurrentType()
	{
		return currentType;
	}

	/**
	 * Null before any viewer exists; afterwards it is the shown viewer's selection.
	 */
	public IStructuredSelection getCurrentSelection()
	{
		if (getCurrentViewer() == null)
		{
			return null;
		}
		return (IStructuredSelection) getCurrentViewer().getSelection();
	}

	/**
	 * The listener is added to all six viewers, so it also hears selection changes in hidden
	 * groupings, such as those from selectObject.
	 */
	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener)
	{
		for (final TreeViewer treeViewer : viewers.values())
		{
			treeViewer.addSelectionChangedListener(listener);
		}
	}

	@Override
	public void removeSelectionChangedListener(ISelectionChangedListener listener)
	{
		for (final TreeViewer treeViewer : viewers.values())
		{
			treeViewer.removeSelectionChangedListener(listener);
		}
	}

	/**
	 * Every viewer gets the selection, not only the shown one.
	 */
	@Override
	public void setSelection(ISelection selection)
	{
		for (final TreeViewer treeViewer : viewers.values())
		{
			treeViewer.setSelection(selection);
		}
	}

	/**
	 * Checks whether the given objects may be dropped together; shows a message when not.
	 * 
	 * @param objects
	 * 
	 * @return
	 */
	boolean canDrop(List<TreeObject> objects)
	{
		boolean hasIO = false;
		boolean hasLink = false;
		// An empty list passes; the first node that is not a user node stops the check with a
		// warning naming that node.
		for (final TreeObject node : objects)
		{
			if (!TreeObjectRules.isUserNode(node))
			{
				MessageBox2.showWarning(getSite().getShell(), Messages.message_draganddrop_lblTitle, Messages.message_draganddrop_lblMessage + " " + node.getName());
				return false;
			}
			else if (node.isLink())
			{
				// The link check comes first, so a link node is never counted as an IO node.
				hasLink = true;
			}
			else if (node.getSpecificObject() instanceof ModuleObject || node.getType() == ObjectType.HARDWARE_PERIPHERY
				|| node.getType() == ObjectType.PROGRAMMABLE_PERIPHERY)
			{
				hasIO = true;
			}
		}

		// Links and IO nodes (modules, hardware or programmable peripherals) may not be dropped
		// together.
		if (hasIO && hasLink)
		{
			MessageBox2.showWarning(getSite().getShell(), Messages.message_draganddrop_lblTitle, Messages.message_draganddrop_error_hasIOs_hasLinks);
			return false;
		}

		return true;
	}

	/**
	 * Puts an empty list under the widget data format on the JavaFX system clipboard; setContent
	 * replaces anything held before.
	 */
	private void clearClipboard()
	{
		final Clipboard clipboard = Clipboard.getSystemClipboard();
		final ClipboardContent clipboardContent = new ClipboardContent();
		clipboardContent.put(MygrentonDataFormat.WIDGET_DATA_FORMAT, new ArrayList<TreeObject>());
		clipboard.setContent(clipboardContent);
	}
	
	/**
	 * Does nothing when there is no TreeModel instance or it has no objects root tree.
	 */
	public void setDirty(boolean dirty)
	{
		Optional.ofNullable(TreeModel.getInstance())
				.map(TreeModel ::getObjectsRootTree)
				.ifPresent(t -> t.setDirty(dirty));
	}

  /**
   * Returns only the shown viewer's selection, and null before the viewers exist.
   */
  @Override
  public ISelection getSelection() {
    return getCurrentSelection();
  }
  
}
