/*
 * Copies the first element of the combo viewer's new selection, or null for an empty selection,
 * into the ComboSelector's selected field. It then runs the optional onChange callback, which
 * already sees the new value.
 */
package com.velretec.om.dialogs.featureeditor;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class SelectionChangeListener implements ISelectionChangedListener {

	final ComboSelector selector;

	private final Runnable onChange;

	SelectionChangeListener(ComboSelector selector, Runnable onChange) {
		this.selector = selector;
		this.onChange = onChange;
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		IStructuredSelection selection = ((IStructuredSelection) event.getSelection());
		selector.selected = ((EnumChoice)selection.getFirstElement());
		if (onChange != null) {
			onChange.run();
		}
	}
}
