package com.velretec.om.utils;

import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.save.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.TreePath;

/**
 * Refreshes tree objects in the navigation view after the model changed, and reads tree
 * selections.
 */
public class TreeRefresher {

	private TreeRefresher() {
	}

	/** Refreshes the whole tree. */
	public static void refresh() {
		AppContext.refreshTree();
	}

	public static void refresh(TreeObject object, boolean expand) {
		AppContext.refreshObject(object, expand);
	}

	/** Refreshes the object; with markUnsaved the project is marked as changed too. */
	public static void refresh(TreeObject object, boolean expand, boolean markUnsaved) {
		if (markUnsaved) {
			TreeModel.getInstance().setTreeSaved(false);
		}
		refresh(object, expand);
	}

	/** Refreshes each object of the list. */
	public static void refresh(List<TreeObject> objects, boolean expand) {
		for (TreeObject object : objects) {
			refresh(object, expand);
		}
	}

	/** Refreshes each object of the list; with markUnsaved the project is marked as changed too. */
	public static void refresh(List<TreeObject> objects, boolean expand, boolean markUnsaved) {
		if (markUnsaved) {
			TreeModel.getInstance().setTreeSaved(false);
		}
		refresh(objects, expand);
	}

	public static void refreshObject(TreeObject object, boolean expand) {
		refresh(object, expand);
	}

	public static void refreshTree(TreeObject object, boolean expand) {
		refresh(object, expand);
	}

	public static void revealObject(TreeObject object, boolean expand) {
		AppContext.revealObject(object, expand);
	}

	/** The object changed: the project becomes unsaved and the object's node is refreshed. */
	public static void markChanged(TreeObject object, boolean refresh) {
		TreeModel.getInstance().setTreeSaved(false);
		if (refresh) {
			refresh(object, false);
		}
	}

	public static Object getFirstElement(ISelection selection) {
		return selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : null;
	}

	public static TreeObject getSelectedObject(ISelection selection) {
		Object first = getFirstElement(selection);
		return first instanceof TreeObject ? (TreeObject) first : null;
	}

	/** The parent of the first selected node, as shown in the tree (for links: the path's parent). */
	public static TreeObject getSelectedParent(ISelection selection) {
		if (selection instanceof ITreeSelection) {
			TreePath[] paths = ((ITreeSelection) selection).getPaths();
			if (paths.length > 0 && paths[0].getSegmentCount() > 1
					&& paths[0].getParentPath().getLastSegment() instanceof TreeObject) {
				return (TreeObject) paths[0].getParentPath().getLastSegment();
			}
		}
		TreeObject object = getSelectedObject(selection);
		return object != null ? object.getParent() : null;
	}

	public static <T> List<T> toList(Collection<T> items) {
		return items == null ? new ArrayList<>() : new ArrayList<>(items);
	}

	@SafeVarargs
	public static <T> List<T> toList(T... items) {
		return items == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(items));
	}
}
