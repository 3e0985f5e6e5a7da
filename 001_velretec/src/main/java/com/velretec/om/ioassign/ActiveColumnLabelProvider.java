package com.velretec.om.ioassign;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Shows the active module of a relation row; blank while that side is unset.
 */
class ActiveColumnLabelProvider extends ColumnLabelProvider {
	final IoAssignPage owner;

	ActiveColumnLabelProvider(IoAssignPage owner) {
		this.owner = owner;
	}

	@Override
	public String getText(Object element) {
		return owner.describe(((IoPair) element).getActiveModule());
	}
}
