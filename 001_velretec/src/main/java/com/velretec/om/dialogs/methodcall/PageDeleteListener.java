/*
 * Removes one page's row: it disposes the row's widgets and name field, removes the page from the
 * dialog, then packs and lays out the parent unless the parent is already disposed.
 */
package com.velretec.om.dialogs.methodcall;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Widget;

class PageDeleteListener extends SelectionAdapter {
	final PageProperties owner;
	
	PageDeleteListener(PageProperties owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		for (Widget w : owner.widgets) {
			w.dispose();
		}
		
		if (owner.nameField != null) {
			owner.nameField.dispose();
		}

		owner.dialog.removePage(owner);
		
		if (!owner.parent.isDisposed()) {
			owner.parent.pack();
			owner.parent.layout();
		}
	}
}
