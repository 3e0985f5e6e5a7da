/*
 * Eclipse view of the trash: a TreeViewer over the shared root tree, filtered by
 * TrashTreeContentProvider, with a three-item context menu for open, restore and permanent delete.
 * The view listens to its own double clicks and selection changes, and selection changes enable or
 * disable the menu items by the state of the selected objects. The package-private action methods
 * read the selection back through the site's selection provider and are handed, through this view,
 * to the menu listeners and the key listener. Restoring clears removed flags and refreshes both
 * this view and the navigation tree, while permanent deletion and emptying are left to command
 * classes.
 */
package com.velretec.om.views;

import com.velretec.Messages;
import com.velretec.om.commands.featureremoval.ShortcutLabels;
import com.velretec.om.commands.general.RemoveObjectAction;
import com.velretec.om.commands.general.EmptyTrashCommand;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.imaging.TreeItemTooltip;
import com.velretec.om.adapters.AdapterFactory;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.tree.TrashTreeContentProvider;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.TreeObjectRules;
import com.velretec.om.utils.files.WorkbenchHelper;

import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.part.ViewPart;

/**
 * View of trash bin. Here user can see the temporarily removed objects.
 * 
 */
public class TrashView extends ViewPart implements IDoubleClickListener, ISelectionChangedListener {
	/**
	 * Shared by all instances and loaded only once, on the first call to setTitleImage.
	 */
	private static Image trashIcon;
	private static Logger logger = Logger.getLogger(TrashView.class);
	public static final String ID = "com.velretec.om.trashView";
	private TreeViewer treeViewer;
	private final IAdapterFactory adapterFactory = new AdapterFactory();

	private Menu contextMenu;

	/**
	 * Indices into contextMenu; they must match the order in which createContextMenu adds the
	 * items.
	 */
	private final static int OPEN_ITEM = 0;
	private final static int RESTORE_ITEM = 1;
	private final static int DELETE_ITEM = 2;

	@Override
	public String getPartName() {
		return Messages.tree_trash_tabName;
	}

	@Override
	public void setTitleImage(Image newImage) {
		// Whatever image is passed in, the title always shows the trash icon.
		if (trashIcon == null) {
			trashIcon = ImageLoader.loadImage("icons/om/trash_full.png");
		}
		super.setTitleImage(trashIcon);
	}

	@Override
	public void createPartControl(Composite parent) {
		setPartName(Messages.tree_trash_tabName);

		treeViewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);

		// set tree
		Platform.getAdapterManager().registerAdapters(adapterFactory, TreeObject.class);
		treeViewer.setContentProvider(new TrashTreeContentProvider(true));
		// WorkbenchLabelProvider gets text and images through the workbench adapters that the
		// factory registers for TreeObject just above.
		treeViewer.setLabelProvider(new WorkbenchLabelProvider());
		treeViewer.setInput(TreeModel.getInstance().getRootTree());

		// The action methods below read the current selection from the site, so the viewer must be
		// its selection provider.
		getSite().setSelectionProvider(treeViewer);

		treeViewer.addDoubleClickListener(this);
		treeViewer.addSelectionChangedListener(this);

		treeViewer.getControl().addKeyListener(new TrashKeyListener(this));

		// contextMenu must exist before selectionChanged first runs, because that method uses it
		// without a null check.
		createContextMenu(null);

		new TreeItemTooltip(treeViewer.getControl());
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		TreeObject firstElement = (TreeObject) ((StructuredSelection) event.getSelection()).getFirstElement();

		// An empty selection leaves the menu items as the previous selection set them.
		if (firstElement == null) {
			return;
		}

		// All three items start enabled, and each selected element can then only disable them.
		contextMenu.getItem(OPEN_ITEM).setEnabled(true);
		contextMenu.getItem(DELETE_ITEM).setEnabled(true);
		contextMenu.getItem(RESTORE_ITEM).setEnabled(true);

		for (Object object : ((IStructuredSelection) event.getSelection()).toArray()) {
			TreeObject treeObject = (TreeObject) object;

			// For example, a selection of one copyable device and one script disables Open because
			// of the script, and an element that is not copyable disables it as well.
			boolean enable = true;
			if (!TreeObjectRules.isCopyable(treeObject)) {
				enable = false;
			} else if (treeObject.getType() == ObjectType.SCRIPT) {
				enable = false;
			}

			if (!enable) {
				contextMenu.getItem(OPEN_ITEM).setEnabled(false);
			}

			// Delete and Restore depend only on the first selected element: if it is not marked
			// removed, both are disabled whatever the other elements are.
			if (!firstElement.isRemoved()) {
				contextMenu.getItem(DELETE_ITEM).setEnabled(false);
				contextMenu.getItem(RESTORE_ITEM).setEnabled(false);
			}
		}
	}

	@Override
	public void doubleClick(DoubleClickEvent event) {
		openSelectedObject();
	}

	@Override
	public void setFocus() {
		// Deactivating the navigation view and disabling the edit menu keep its actions from
		// applying to the trash while this view has focus.
		NavigationView navigationView = WorkbenchHelper.getNavigationView();
		navigationView.setActive(false);

		treeViewer.getControl().setFocus();
		WorkbenchHelper.disableEditMenuActions();
		navigationView.updateActions();
		// Every level is expanded so that each trashed object is visible without opening its
		// parents.
		treeViewer.expandAll();
	}

	/**
	 * Deletion goes ahead only if every selected element is marked removed; a single element that
	 * is not removed cancels the whole deletion without any message.
	 */
	final void deleteRemovedPermanently() {
		boolean canDelete = true;

		ISelection selection = getSite().getSelectionProvider().getSelection();
		// A selection that is not structured leaves canDelete true, so the action still runs.
		if (selection != null && selection instanceof IStructuredSelection) {
			IStructuredSelection selections = (IStructuredSelection) selection;

			Object[] elements = selections.toArray();
			int count = elements.length;

			for (int index = 0; index < count; ++index) {
				Object object = elements[index];
				TreeObject treeobject = (TreeObject) object;
				if (!treeobject.isRemoved()) {
					canDelete = false;
					break;
				}
			}
		}

		if (!canDelete) {
			return;
		} else {
			RemoveObjectAction deleteRemovedCommand = new RemoveObjectAction(WorkbenchHelper.getWindow());
			deleteRemovedCommand.setFromTrash(true);
			deleteRemovedCommand.run();
		}
	}

	final void openSelectedObject() {
		// Runs the open command once for each selected element, with no parameters; each failure
		// is logged and shown in an error box, and the loop goes on.
		ISelection selection = getSite().getSelectionProvider().getSelection();
		if (selection != null && selection instanceof IStructuredSelection) {
			for (int i = 0; i < ((IStructuredSelection) selection).size(); i++) {
				IHandlerService service = getSite().getService(IHandlerService.class);
				try {
					service.executeCommand("com.velretec.om.OpenViewCommand", null);
				} catch (Exception e) {
					logger.error("Error while execute command to starting the editor after doubleclick on the object in trash", e);
					MessageBox2.openError(WorkbenchHelper.getWindow().getShell(), Messages.message_errorstartingeditor_lblTitle,
							Messages.message_errorstartingeditor_lblTrash);
				}

			}
		}
	}

	/**
	 * Clears the removed flag of the selected objects and everything below them, so they go back
	 * to the navigation tree.
	 */
	final void restoreSelected() {
		ISelection selection = getSite().getSelectionProvider().getSelection();
		if (!(selection instanceof IStructuredSelection) || selection.isEmpty()) {
			return;
		}
		for (Object object : ((IStructuredSelection) selection).toArray()) {
			TreeObject treeObject = (TreeObject) object;
			treeObject.markChildsAsNotRemoved(true);
			// Marking the owning CLU dirty makes it count as changed; an object with no CLU above
			// it only marks the tree as unsaved.
			TreeObject clu = treeObject.getParentWithObjectType(ObjectType.CLU);
			if (clu != null) {
				clu.setDirty(true);
			}
		}
		TreeModel.getInstance().setTreeSaved(false);
		WorkbenchHelper.refreshTrashView(false);
		// The navigation tree refreshes from its own selection, which is not the restored objects:
		// the whole tree is refreshed so they show there again. Not their parents: a parent such as
		// Scripts equals every CLU's Scripts (TreeObject.equals), and the viewer took the first one.
		WorkbenchHelper.getNavigationView().refreshObject(TreeModel.getInstance().getRootTree());
	}

	final void emptyTrash() {
		// Emptying acts through the command, without reading this view's selection.
		new EmptyTrashCommand().run();
	}

	private void createContextMenu(Set<String> selections) {
		contextMenu = new Menu(treeViewer.getControl());

		// OPEN_ITEM
		MenuItem itemShow = new MenuItem(contextMenu, SWT.PUSH);
		// The label and the shortcut text are separated by two tabs in each item.
		String actionText = Messages.common_lblOpen + "\t\t" + ShortcutLabels.OPEN_IN;
		itemShow.setText(actionText);
		itemShow.addSelectionListener(new TrashViewOpenListener(this));

		// RESTORE_ITEM
		MenuItem itemRestore = new MenuItem(contextMenu, SWT.PUSH);
		actionText = Messages.tree_trash_rmc_lblRestore + "\t\t" + ShortcutLabels.RESTORE;
		itemRestore.setText(actionText);
		itemRestore.addSelectionListener(new TrashRestoreListener(this));

		// DELETE_ITEM
		MenuItem itemRemovePermanently = new MenuItem(contextMenu, SWT.PUSH);
		// Unlike the other two items, the delete label also names the Del key.
		actionText = Messages.tree_trash_rmc_lblRemovePermanently + "\t\t" + ShortcutLabels.DELETE + " (Del)";
		itemRemovePermanently.setText(actionText);
		itemRemovePermanently.addSelectionListener(new TrashDeleteListener(this));

		treeViewer.getTree().setMenu(contextMenu);
	}

	/**
	 * Refresh the tree
	 */
	public void refreshTree() {
		treeViewer.refresh();
	}

	/**
	 * Checks if a tree does not contain any objects.
	 * @return true if treeViewer is empty
	 */
	public boolean isEmpty() {
		// Tree.getItemCount counts only top-level items, so any top-level object makes the trash
		// count as non-empty.
		if (treeViewer.getTree().getItemCount() == 0) {
			return true;
		}

		return false;
	}

	/**
	 * Reload the tree
	 */
	public void reloadTree() {
		// Unlike refreshTree, this sets the input again, so the viewer rebuilds its content from
		// the current root tree.
		treeViewer.setInput(TreeModel.getInstance().getRootTree());
	}
}
