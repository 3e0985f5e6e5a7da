/*
 * When the CLU combo's selection changes, clears the dialog's object combo and refills it with the
 * object names still available for the newly selected CLU.
 */
package com.velretec.om.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CluSelectionListener extends SelectionAdapter {
	final SelectObjectDialog dialog;

	CluSelectionListener(SelectObjectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		dialog.objectCombo.removeAll();
		for (Object object : this.dialog.getAvailableObjectNames()) {
			dialog.objectCombo.add(object.toString());
		}
	}
}
