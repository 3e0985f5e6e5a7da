/*
 * Toggles the rotate-right button and always clears rotate-left, so at most one stays selected; a
 * second press leaves rotation at 0.
 */
package com.velretec.om.dialogs.featureeditor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RotateRightListener extends SelectionAdapter {

	final DiagramSettingsPanel owner;

	RotateRightListener(DiagramSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.rotateRightButton.setSelected(!owner.rotateRightButton.isSelected());
		owner.rotateLeftButton.setSelected(false);
	}
}
