/*
 * Wraps a read-only JFace combo viewer over EnumChoice items and keeps the chosen one in selected.
 * SelectionChangeListener updates selected, and getSelectedValue exposes its value.
 */
package com.velretec.om.dialogs.featureeditor;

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
	EnumChoice selected;

	public ComboSelector(Composite parent, int style) {
		super(parent, style);

		GridLayout layout = new GridLayout(1, false);
		setLayout(layout);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		setLayoutData(gd);

		viewer = new ComboViewer(this, SWT.READ_ONLY);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);

		viewer.getControl().setLayoutData(gd);

	}

	public void setItems(List<EnumChoice> list, EnumChoice selectedChoice, Runnable onChange, boolean enabled) {
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new ItemLabelProvider(this));
		viewer.setInput(list);
		// With no preselected choice the first element is selected; on an empty list getElementAt
		// returns null, so nothing is selected and selected becomes null.
		if (selectedChoice != null) {
			viewer.setSelection(new StructuredSelection(selectedChoice), true);
			selected = selectedChoice;
		} else {
			Object first = viewer.getElementAt(0);
			if (first != null) {
				viewer.setSelection(new StructuredSelection(first), true);
			}
			selected = (EnumChoice) first;
		}
		// The listener is added after the initial selection, so that selection does not run
		// onChange; each call adds one more listener.
		viewer.addSelectionChangedListener(new SelectionChangeListener(this, onChange));
		viewer.getControl().setEnabled(enabled);
	}

	public void updateItems(List<EnumChoice> list) {
		// Only the input changes: selected keeps its old choice, even when the new list lacks it.
		viewer.setInput(list);
	}

	public String getSelectedValue() {
		return selected != null ? selected.value : null;
	}
}
