package com.velretec.om.ioassign;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Shows the inactive module of a relation row; blank while that side is unset.
 */
class InactiveColumnLabelProvider extends ColumnLabelProvider {
	final IoAssignPage owner;

	InactiveColumnLabelProvider(IoAssignPage owner) {
		this.owner = owner;
	}

	@Override
	public String getText(Object element) {
		return owner.describe(((IoPair) element).getInactiveModule());
	}
}
