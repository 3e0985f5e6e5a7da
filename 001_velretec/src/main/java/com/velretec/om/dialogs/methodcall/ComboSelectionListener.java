/*
 * Keeps the owning ComboSelector's selectedItem in step with the combo and then runs an optional
 * callback.
 */
package com.velretec.om.dialogs.methodcall;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class ComboSelectionListener implements ISelectionChangedListener {
	final ComboSelector owner;
	private final Runnable command;

	ComboSelectionListener(ComboSelector owner, Runnable command) {
		this.owner = owner;
		this.command = command;
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		IStructuredSelection selection = (IStructuredSelection) event.getSelection();
		// The field is set before the command runs, so the command already sees the new choice; an
		// empty selection stores null.
		owner.selectedItem = (ChoiceItem) selection.getFirstElement();
		
		if (command != null) {
			command.run();
		}
	}
}
