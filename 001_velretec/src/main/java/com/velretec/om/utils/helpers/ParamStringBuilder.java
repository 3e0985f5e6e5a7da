package com.velretec.om.utils.helpers;

import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.utils.TreeObjectRules;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the parameter part of method names shown in the tree, and filters method nodes.
 */
public final class ParamStringBuilder {

	private ParamStringBuilder() {
	}

	/**
	 * The parameter names in brackets, comma separated: parameters a and b give "(a,b)", no
	 * parameters give "()".
	 */
	public static String build(List<ScriptParameter> parameters) {
		final StringBuilder sb = new StringBuilder("(");
		for (int i = 0; i < parameters.size(); i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(parameters.get(i).getName());
		}
		return sb.append(')').toString();
	}

	/**
	 * Drops the method nodes whose method is hidden; the order of the others is kept.
	 */
	public static List<TreeObject> filterMethods(List<TreeObject> methodNodes) {
		final List<TreeObject> result = new ArrayList<TreeObject>();
		for (final TreeObject node : methodNodes) {
			final ISpecificTreeObject method = node.getSpecificObject();
			if (method == null || !TreeObjectRules.isHidden(method)) {
				result.add(node);
			}
		}
		return result;
	}
}
