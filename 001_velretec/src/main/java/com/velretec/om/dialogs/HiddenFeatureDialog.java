package com.velretec.om.dialogs;

import com.velretec.om.dialogs.customs.CustomTitleDialog;
import com.velretec.om.dialogs.customs.WindowId;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Adds no content beyond the base class; both overrides only delegate to super.
 */
public class HiddenFeatureDialog extends CustomTitleDialog {

	/**
	 * Creates the hidden feature dialog.
	 *
	 * @param parentShell the parent shell (a {@link Shell} instance)
	 */
	public HiddenFeatureDialog(Shell parentShell) {
		super(parentShell, WindowId.HIDDEN_FEATURE_WINDOW);
	}

	@Override
	protected void createCustomArea(final Composite parentComposite) {
		super.createCustomArea(parentComposite);
	}

	@Override
	protected void okPressed() {
		super.okPressed();
	}
}
