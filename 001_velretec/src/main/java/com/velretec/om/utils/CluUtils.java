package com.velretec.om.utils;

import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ObjectType;

/**
 * Looks up the CLU an object of the tree belongs to.
 */
public class CluUtils {

	/**
	 * The CLU of the given tree object: the object itself when it is a CLU node, else its nearest
	 * CLU parent. Null when there is none (or the object is null).
	 */
	public static CLU findClu(TreeObject treeObject) {
		if (treeObject == null) {
			return null;
		}
		TreeObject cluObject = treeObject.getType() == ObjectType.CLU ? treeObject
				: treeObject.getParentWithObjectType(ObjectType.CLU);
		return cluObject == null ? null : TreeObjectAccessors.getClu(cluObject);
	}
}
