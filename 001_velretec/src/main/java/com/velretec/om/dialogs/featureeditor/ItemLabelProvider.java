/*
 * Labels combo items: an EnumChoice shows the resource text for its label key from the
 * CLUIOMInterface singleton, and any other element falls back to LabelProvider's default text.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.om.cluInterface.CLUIOMInterface;

import org.eclipse.jface.viewers.LabelProvider;

class ItemLabelProvider extends LabelProvider {

	final ComboSelector selector;

	ItemLabelProvider(ComboSelector selector) {
		this.selector = selector;
	}

	@Override
	public String getText(Object element) {
		if (element instanceof EnumChoice) {
			String label = ((EnumChoice) element).getLabelKey();
			CLUIOMInterface clui = CLUIOMInterface.getInstance();
			return clui.getResourceText(label);
		}
		return super.getText(element);
	}
}
