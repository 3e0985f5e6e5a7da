/*
 * Labels interface objects by name in the object combo of the new-periphery dialog; other elements
 * use the default label text.
 */
package com.velretec.om.periphery2;

import com.velretec.om.cluInterface.IfObject;

import org.eclipse.jface.viewers.LabelProvider;

class ObjectLabelProvider extends LabelProvider {

	final NewPeripheryDialog owner;

	ObjectLabelProvider(NewPeripheryDialog owner) {
		this.owner = owner;
	}

	@Override
	public String getText(Object element) {
		if (element instanceof IfObject) {
			return ((IfObject) element).getName();
		}
		return super.getText(element);
	}
}
