package com.velretec.om.dialogs;

import com.velretec.om.model.types.ObjectType;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Type button of the command picker's navigation row (group by CLU, module, type, container,
 * inputs, outputs): shows the tree of that grouping.
 */
class NavigationListener extends SelectionAdapter {
	final CommandPickerDialog owner;
	private final ObjectType type;

	NavigationListener(CommandPickerDialog owner, ObjectType type) {
		this.owner = owner;
		this.type = type;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.showTypeTree(type);
	}
}
