/*
 * Supplies tree children that pass the selectable rule and, when filtering is on, the
 * used-by-interface rule, sorted by access path. The element passed in must be a TreeObject.
 */
package com.velretec.om.tree;

import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.AccessPathComparators;
import com.velretec.om.utils.TreeObjectRules;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.ui.model.BaseWorkbenchContentProvider;

public class SortedChildrenProvider extends BaseWorkbenchContentProvider {

	/**
	 * Off by default; while off, every selectable child is shown whatever its interface use.
	 */
	private boolean filterEnabled = false;
	
	@Override
	public Object[] getChildren(Object element) {
		TreeObject object = (TreeObject) element;
		List<Object> objects = new ArrayList<>();
		for (TreeObject selectableObject : object.getChildren()) {
			if(TreeObjectRules.isSelectable(selectableObject)){
				if(!filterEnabled || TreeObjectRules.isUsedByInterface(selectableObject)){
					objects.add(selectableObject);
				}
			}
		}
		// Sorting runs after filtering, so only kept children are ordered.
		Collections.sort(objects, AccessPathComparators.BY_ACCESS_PATH);
		
		return objects.toArray();
	}

	public void setFilterEnabled(boolean enabled) {
		filterEnabled = enabled;
	}
}
