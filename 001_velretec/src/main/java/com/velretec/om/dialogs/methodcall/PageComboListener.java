package com.velretec.om.dialogs.methodcall;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;

/**
 * Page combo of a property row: the chosen page name becomes the row's pending value.
 */
class PageComboListener extends SelectionAdapter {
	final PropertyEditorCell owner;
	private final Combo combo;

	PageComboListener(PropertyEditorCell owner, Combo combo) {
		this.owner = owner;
		this.combo = combo;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.pendingValue = combo.getText();
	}
}
