package com.velretec.om.dialogs;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class ObjectComboModifyListener implements ModifyListener {

	final FeatureSelectDialog dialog;

	ObjectComboModifyListener(FeatureSelectDialog parent) {
		this.dialog = parent;
	}

	@Override
	public void modifyText(ModifyEvent e) {
		// Every edit of the combo text calls setOkEnabled(true). Whether the choice is usable is
		// checked only when OK is pressed.
		dialog.setOkEnabled(true);
	}
}
