/*
 * Handles the disconnect button by breaking up the connection selected in the relationship table
 * and giving its modules back to their source lists.
 */
package com.velretec.om.cluwizard;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DisconnectListener extends SelectionAdapter {
	final IoAssignPage page;

	DisconnectListener(IoAssignPage page) {
		this.page = page;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		StructuredSelection selection = (StructuredSelection) page.relationshipViewer
				.getSelection();
		Object obj;
        // Only the first selected row is disconnected, and an empty selection leaves everything as
        // it is.
        if ((obj = selection.getFirstElement()) != null) {
            page.disconnect((IoConnection) obj);
        }
	}
}
