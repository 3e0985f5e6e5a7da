/*
 * Lists a node's readable direct children, sorted with the shared tree comparator. When
 * selectableOnly is set, the list is narrowed further to the children that TreeObjectRules marks
 * selectable.
 */
package com.velretec.om.tree;

import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.TreeObjectRules;
import com.velretec.om.utils.ComparatorRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.ui.model.BaseWorkbenchContentProvider;

public class SelectableTreeContentProvider extends BaseWorkbenchContentProvider {

	/**
	 * Defaults to false, so every readable child is shown until setSelectableOnly(true) is called.
	 * A change takes effect from the next getChildren call.
	 */
	private boolean selectableOnly;

    @Override
	public Object[] getChildren(Object inputElement) {
		TreeObject root = (TreeObject) inputElement;
		List<TreeObject> childs = new ArrayList<TreeObject>();

		for (TreeObject child : root.getChildren()) {
			if (!(TreeObjectRules.isReadable(child)))
				continue;

			// Selectability is checked only after readability, so a child must pass both rules to
			// appear.
			if (this.selectableOnly && !(TreeObjectRules.isSelectable(child)))
				continue;

			childs.add(child);
		}

		Collections.sort(childs, ComparatorRegistry.TREE_OBJECT_COMPARATOR);

		return childs.toArray();
	}

	public void setSelectableOnly(boolean selectableOnly) {
		this.selectableOnly = selectableOnly;
	}

}
