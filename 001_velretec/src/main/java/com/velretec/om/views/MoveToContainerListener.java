/*
 * Moves the navigation view's current selection into one fixed target container when a selection
 * event fires. Each selected object is first checked against TreeObjectRules. The first object
 * that cannot move stops the whole move and shows an info dialog naming it, so nothing is moved
 * partially. Only when every object passes and the view accepts the drop is a MoveObjectAction
 * built and run.
 */
package com.velretec.om.views;

import com.velretec.Messages;
import com.velretec.om.commands.general.MoveObjectAction;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.TreeObjectRules;

import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

class MoveToContainerListener extends SelectionAdapter {

	final NavigationView view;
	
	private final TreeObject targetContainer;
	
	MoveToContainerListener(NavigationView view, TreeObject targetContainer) {
		this.view = view;
		this.targetContainer = targetContainer;
		
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		
		// check that every selected object can be moved to the target container
		List<TreeObject> selection = this.view.getCurrentSelection().toList();
		
		for (TreeObject to : selection) {
			boolean can = TreeObjectRules.canMoveInto(to, targetContainer);
			if (!can) {
				Shell shell = view.getSite().getShell();
				CustomMessageDialog.showInfo(shell, Messages.message_move_to_container_error_title,
						String.format(Messages.message_move_to_container_error_title_message, to.getName()));
				return;
			}
		}
		
		if (this.view.canDrop(selection)) {
			MoveObjectAction action = new MoveObjectAction(view.getSite().getWorkbenchWindow(), selection, targetContainer, this.view);
			action.run();
		}
		
	}
}
