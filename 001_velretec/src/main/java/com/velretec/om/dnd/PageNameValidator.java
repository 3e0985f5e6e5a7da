/*
 * Checks a page name typed into an input dialog before the page is stored under a given parent. It
 * rejects, in this order, a name that starts with a digit, a name made only of underscores, a name
 * with characters other than letters, digits and underscore, and a name already used by a child of
 * that parent. Each rejection shows its own error dialog and returns false.
 */
package com.velretec.om.dnd;

import com.velretec.Messages;
import com.velretec.om.dialogs.InputValidator;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.TreeObject;

import java.util.List;

class PageNameValidator implements InputValidator {

	final TreeObjectDropAdapter owner;
	private final TreeObject parent;
	
	PageNameValidator(TreeObjectDropAdapter treeObjectDropAdapter, TreeObject parent) {
		this.owner = treeObjectDropAdapter;
		this.parent = parent;
	}

	@Override
	public boolean isValid(String name) {
		if (name.matches("^[0-9].*")) {
			CustomMessageDialog.showError(null
					, Messages.common_lblParameter
					, Messages.common_lblNameCantStartsWithNumber);
			return false;
		}
		
		if (name.matches("^[_]+$")) {
			CustomMessageDialog.showError(null
					, Messages.common_lblParameter
					, Messages.common_lblOnlyUnderscoreCharInName);
			return false;
		}
		
		// String.matches needs the whole string to fit the pattern, so "a-b" fails here while
		// "_a1" passes; an empty name also ends up here, because the two checks above let it
		// through.
		if (!name.matches("^[A-Za-z_][A-Za-z0-9_]*")) {
			CustomMessageDialog.showError(null
					, Messages.common_lblParameter
					, Messages.common_lblDisallowedCharInName);
			return false;
		}
		
		// Comparison is exact and case-sensitive against each child's current name.
		List<TreeObject> childrenList = parent.getChildren();
		for (TreeObject child : childrenList) {
			if (name.equals(child.getName())) {
				CustomMessageDialog.showError(null
						, Messages.common_lblParameter
						, Messages.message_pagenameexists_lblMessage);
				return false;
			}
		}
		
		return true;
	}

}
