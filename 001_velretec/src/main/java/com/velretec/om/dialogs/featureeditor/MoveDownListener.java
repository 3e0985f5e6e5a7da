/*
 * When the button is pressed, asks the panel's owning PagesPanel to move that panel down.
 */
package com.velretec.om.dialogs.featureeditor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveDownListener extends SelectionAdapter {

	final DiagramSettingsPanel owner;

	MoveDownListener(DiagramSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.owner.movePanelDown(owner);
	}
}
