package com.velretec.om.ioassign;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Shows one free module of the active or inactive table as "name [type]".
 */
class ModuleLabelProvider extends ColumnLabelProvider {
	final IoAssignPage owner;

	ModuleLabelProvider(IoAssignPage owner) {
		this.owner = owner;
	}

	@Override
	public String getText(Object element) {
		return owner.describe(element);
	}
}
