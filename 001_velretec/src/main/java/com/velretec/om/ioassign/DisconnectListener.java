package com.velretec.om.ioassign;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Disconnect button of IoAssignPage: the first selected relation goes back to the free lists.
 */
class DisconnectListener extends SelectionAdapter {
	final IoAssignPage owner;

	DisconnectListener(IoAssignPage owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		Object selected = ((IStructuredSelection) owner.relationTable.getSelection()).getFirstElement();
		if (selected instanceof IoPair) {
			owner.removeRelation((IoPair) selected);
		}
	}
}
