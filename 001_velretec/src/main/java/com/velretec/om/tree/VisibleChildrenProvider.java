/*
 * Supplies the tree children of a TreeObject that pass the readable rule, keeping the model's own
 * child order, without sorting.
 */
package com.velretec.om.tree;

import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.TreeObjectRules;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.model.BaseWorkbenchContentProvider;

public class VisibleChildrenProvider extends BaseWorkbenchContentProvider {

	@Override
	public Object[] getChildren(Object element) {
		TreeObject object = (TreeObject) element;
		List<Object> objects = new ArrayList<Object>();
		for (TreeObject readableObject : object.getChildren()) {
			if(TreeObjectRules.isReadable(readableObject)){
				objects.add(readableObject);
			} 
		}
		return objects.toArray();
	}

}
