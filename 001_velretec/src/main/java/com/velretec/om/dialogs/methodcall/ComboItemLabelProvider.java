/*
 * Labels combo entries: a ChoiceItem shows the resource text looked up by its name through the
 * CLUIOMInterface singleton, and any other element shows the default LabelProvider text.
 */
package com.velretec.om.dialogs.methodcall;

import com.velretec.om.cluInterface.CLUIOMInterface;

import org.eclipse.jface.viewers.LabelProvider;

class ComboItemLabelProvider extends LabelProvider {
	final ComboSelector owner;
	
	ComboItemLabelProvider(ComboSelector owner) {
		super();
		this.owner = owner;
	}

	@Override
	public String getText(Object element) {
		if (element instanceof ChoiceItem) {
			String name = ((ChoiceItem) element).getName();
			return CLUIOMInterface.getInstance().getResourceText(name);
		} else {
			return super.getText(element);
		}
	}
}
