/*
 * Supplies the children shown for each node of the object tree view. Direct children are filtered
 * first: CLU and script-parameter nodes are dropped, as is anything marked removed. Two aggregate
 * container types also gather scripts or periphery from every CLU under the container's parent.
 * The list is then sorted with the shared tree comparator. Synthetic nodes with id -1 are added
 * afterwards and created fresh on each call: add-script or add-page actions at the top when
 * addActions is set, and the all-scripts and all-periphery containers under the object manager.
 */
package com.velretec.om.tree;

import com.velretec.Messages;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeObjectComparator;
import com.velretec.om.utils.ComparatorRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.ui.model.BaseWorkbenchContentProvider;

public class ObjectTreeContentProvider extends BaseWorkbenchContentProvider {

	/**
	 * When false, the add-script and add-page action nodes are never inserted. The object-manager
	 * containers are added either way.
	 */
	private final boolean addActions;

	public ObjectTreeContentProvider(boolean addActions) {
		super();
		this.addActions = addActions;
    }

	@Override
	public Object[] getChildren(Object inputElement) {
		TreeObjectComparator comparator = ComparatorRegistry.TREE_OBJECT_COMPARATOR;
		TreeObject cluObject = (TreeObject) inputElement;
		List<TreeObject> childs = new ArrayList<TreeObject>();

		for (TreeObject child : cluObject.getChildren()) {
			if (child.getType() == ObjectType.CLU || child.getType() == ObjectType.SCRIPT_PARAMETER)
				continue; // exclude clus and variables from child structure

			if (child.isRemoved())
				continue; // do not show objects marked as removed

			childs.add(child);
		}

		// Any SCRIPT_CONTAINER node, whether a CLU's own or the synthetic one, finds CLUs among
		// its parent's children, so its parent must be non-null.
		if (cluObject.getType() == ObjectType.SCRIPT_CONTAINER) {
			// show all the scripts on all the clus
			List<TreeObject> openClus = cluObject.getParent().getChildsWithType(ObjectType.CLU);
			for (TreeObject openCLU : openClus) {
				// Each CLU found must have a script-container child, because the result is
				// iterated directly.
				TreeObject _container = openCLU.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
				for (TreeObject script : _container.getChildren()) {
					if (!script.isRemoved())
						childs.add(script);
				}
			}
			comparator = ComparatorRegistry.TREE_OBJECT_COMPARATOR;
		}

		else if (cluObject.getType() == ObjectType.ALL_PERIPHERY_CONTAINER) {
			// show all periphery on all clus
			List<TreeObject> openClus = cluObject.getParent().getChildsWithType(ObjectType.CLU);
			for (TreeObject openCLU : openClus) {
				for (TreeObject object : openCLU.getChildren()) {
					if (object.isRemoved())
						continue; // do not show objects marked as removed
					// Only hardware and programmable periphery are gathered; other CLU children
					// are skipped.
					if (object.getType() == ObjectType.HARDWARE_PERIPHERY
							|| object.getType() == ObjectType.PROGRAMMABLE_PERIPHERY)
						childs.add(object);
				}
			}
		}

		// For a root node, only the first child is checked. When it is a script-parameter
		// container, an all-periphery container is appended before sorting.
		if (cluObject.getParent() == null) {
			if (!cluObject.getChildren().isEmpty()) {
				TreeObject firstChild = cluObject.getChildren().get(0);
				if (firstChild.getType() == ObjectType.SCRIPT_PARAMETER_CONTAINER) {
					// add container for every periphery
					childs.add(this.createPeripheryContainer(cluObject));
				}
			}
		}

		// Sorting runs after the root periphery container is added, so that container is ordered
		// with the rest. It runs before the action nodes go in at index 0, so those stay on top.
		Collections.sort(childs, comparator);

		if (this.addActions && cluObject.getType() == ObjectType.SCRIPT_CONTAINER) {
			TreeObject addScript = new TreeObject(-1, Messages.tree_common_lblAddScript, ObjectType.ADD_SCRIPT);
			addScript.setParent(cluObject);
			// add at first position in child array to show always in top;
			childs.add(0, addScript);
		}
		else if (this.addActions && cluObject.getType() == ObjectType.DIAGRAM_CONTAINER) {
			TreeObject addDiagram = new TreeObject(-1, Messages.tree_common_lblAddPage, ObjectType.ADD_PAGE);
			addDiagram.setParent(cluObject);
			// add at first position in child array to show always in top;
			childs.add(0, addDiagram);
		}
		else if (cluObject.getType() == ObjectType.OBJECT_MANAGER) {
			TreeObject addDiagram = new TreeObject(-1, Messages.tree_lblScriptsFromEveryClus, ObjectType.SCRIPT_CONTAINER);
			addDiagram.setParent(cluObject);
			childs.add(0, addDiagram);
			childs.add(this.createPeripheryContainer(cluObject));
		}

		return childs.toArray();
	}

	/**
	 * The new container's parent is the given node. When it is expanded, the
	 * ALL_PERIPHERY_CONTAINER branch gathers periphery from that node's CLU children.
	 */
	private TreeObject createPeripheryContainer(TreeObject parent) {
		TreeObject container = new TreeObject(-1, Messages.tree_lblEveryCLUObjectsContainer , ObjectType.ALL_PERIPHERY_CONTAINER);
		container.setParent(parent);
		return container;
	}

}
