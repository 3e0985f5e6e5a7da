package com.velretec.om.tree;

import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.TreeObjectRules;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.model.BaseWorkbenchContentProvider;

/**
 * Script tree: the direct children that TreeObjectRules.isReadable accepts, kept in model order
 * and not sorted.
 */
public class ScriptTreeContentProvider extends BaseWorkbenchContentProvider {

	@Override
	public Object[] getChildren(Object inputElement) {
		TreeObject root = (TreeObject) inputElement;
		List<TreeObject> childs = new ArrayList<TreeObject>();

		for (TreeObject child : root.getChildren()) {
			if (!TreeObjectRules.isReadable(child))
				continue;
			childs.add(child);
		}

		return childs.toArray();
	}

}
