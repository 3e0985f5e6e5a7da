package com.velretec.om.views;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Context menu item of the navigation tree that runs the toolbar action with the given id on the
 * current selection.
 */
class CommandItemListener extends SelectionAdapter {

	final NavigationView view;

	private final String actionId;

	CommandItemListener(NavigationView view, String actionId) {
		this.view = view;
		this.actionId = actionId;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		final IAction action = view.findAction(actionId);
		if (action != null && action.isEnabled()) {
			action.run();
		}
	}
}
