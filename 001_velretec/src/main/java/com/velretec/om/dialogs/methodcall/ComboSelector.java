/*
 * Wraps a read-only JFace ComboViewer of ChoiceItems and remembers the chosen item in
 * selectedItem. ComboSelectionListener updates that field on each change, and getSelectedValue
 * reads its value.
 */
package com.velretec.om.dialogs.methodcall;

import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class ComboSelector extends Composite {
	private ComboViewer viewer;
	ChoiceItem selectedItem;

	public ComboSelector(Composite parent, int style) {
		super(parent, style);
		GridLayout layout = new GridLayout(1, false);
		setLayout(layout);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		setLayoutData(data);

		viewer = new ComboViewer(this, SWT.READ_ONLY);
		data = new GridData(SWT.FILL, SWT.FILL, true, true);
		viewer.getControl().setLayoutData(data);

	}
	
	public void setItemsWithSelection(List<ChoiceItem> items, ChoiceItem itemToSelect, Runnable command, boolean enabled) {
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new ComboItemLabelProvider(this));
		viewer.setInput(items);
		
		if (itemToSelect != null) {
			viewer.setSelection(new StructuredSelection(itemToSelect), true);
			selectedItem = itemToSelect;
		} else {
			// With no item given, the first entry is selected; for an empty list getElementAt
			// yields null, so selectedItem becomes null and getSelectedValue returns null.
			Object first = viewer.getElementAt(0);
			if (first != null) {
				viewer.setSelection(new StructuredSelection(first), true);
			}
			selectedItem = (ChoiceItem)first;
		}
		
		// The listener is added after the initial selection is set, so that selection does not
		// reach this listener or run the command.
		viewer.addSelectionChangedListener(new ComboSelectionListener(this, command));
		viewer.getControl().setEnabled(enabled);
	}
	
	/**
	 * Only replaces the input; selectedItem keeps its old value until the user picks again.
	 */
	public void setItems(List<ChoiceItem> items) {
		viewer.setInput(items);
	}
	
	public String getSelectedValue() {
		return selectedItem != null ? selectedItem.value: null;
	}
}
