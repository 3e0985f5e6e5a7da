package com.velretec.om.dialogs.methodcall;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Marks the row changed when its value field is edited.
 */
class TextChangeListener implements ModifyListener {
	final FeatureRow owner;

	TextChangeListener(FeatureRow owner) {
		this.owner = owner;
	}

	@Override
	public void modifyText(ModifyEvent e) {
		owner.changed = true;
	}
}
