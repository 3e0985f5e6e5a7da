/*
 * Labels CLU entries by their name in a combo; any other element falls back to the default label
 * text.
 */
package com.velretec.om.periphery2;

import com.velretec.om.model.CLU;

import org.eclipse.jface.viewers.LabelProvider;

class CluLabelProvider extends LabelProvider {

	final NewPeripheryDialog owner;

	CluLabelProvider(NewPeripheryDialog owner) {
		this.owner = owner;
	}

	@Override
	public String getText(Object element) {
		if (element instanceof CLU) {
			return ((CLU) element).getName();
		}
		return super.getText(element);
	}
}
