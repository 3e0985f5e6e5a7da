/*
 * Toggles the rotate-left button and always clears rotate-right, so at most one stays selected; a
 * second press leaves rotation at 0.
 */
package com.velretec.om.dialogs.featureeditor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RotateLeftListener extends SelectionAdapter {

	final DiagramSettingsPanel owner;

	RotateLeftListener(DiagramSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.rotateLeftButton.setSelected(!owner.rotateLeftButton.isSelected());
		owner.rotateRightButton.setSelected(false);
	}
}
