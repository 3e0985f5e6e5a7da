package com.velretec.om.utils.workbench;

import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.types.ObjectType;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds detached tree nodes for objects shown in a picker tree (for example the defined features
 * of a CLU and the parameters of a script in the variable assignment page).
 */
public final class TreeObjectFactory {

	private TreeObjectFactory() {
	}

	/**
	 * One node per object, named after it and holding it as its specific object; script
	 * parameters get the SCRIPT_PARAMETER type, every other object DEFINED_FEATURE.
	 */
	public static List<TreeObject> createTreeObjects(List<? extends ISpecificTreeObject> objects) {
		List<TreeObject> nodes = new ArrayList<TreeObject>();
		for (ISpecificTreeObject object : objects) {
			ObjectType type = object instanceof ScriptParameter ? ObjectType.SCRIPT_PARAMETER : ObjectType.DEFINED_FEATURE;
			TreeObject node = new TreeObject(-1, object.getName(), type);
			node.setSpecificObject(object);
			nodes.add(node);
		}
		return nodes;
	}
}
