/*
 * Handles the type combo of a ParamRow: if the chosen type differs from the last one applied, it
 * records the type in selectedType and gives the value editor a descriptor for the new type.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.om.model.ParamTypeDescriptor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ParamTypeListener extends SelectionAdapter {

	final ParamRow owner;

	ParamTypeListener(ParamRow owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {

		if (owner.getSelectedType().equals(owner.selectedType)) {
			return;
		}
		owner.selectedType = owner.getSelectedType();
		owner.valueEditor.setType(new ParamTypeDescriptor(owner.getSelectedType()));
	}
}
