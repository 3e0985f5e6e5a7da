/*
 * Warning-style JFace MessageDialog titled "Blokada" with no message and an empty button list;
 * createContents is made public so BlockadePopup can build its contents into another composite.
 */
package com.velretec.om.utils;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class BlockadeDialog extends MessageDialog {

	/**
	 * @wbp.parser.constructor
	 */
	public BlockadeDialog(Shell parentShell) {
		super(parentShell, null, null, "Blokada", MessageDialog.WARNING, new String[0], 0);
	}

	@Override
	public Control createContents(Composite parent) {
		return super.createContents(parent);
	}

}
