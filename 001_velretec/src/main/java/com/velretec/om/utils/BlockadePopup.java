/*
 * Small PopupDialog that takes no focus, keeps neither size nor location, and shows no menu, title
 * or info text. It fills itself with a BlockadeDialog's contents.
 */
package com.velretec.om.utils;

import org.eclipse.jface.dialogs.PopupDialog;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class BlockadePopup extends PopupDialog {

	public BlockadePopup(Shell parent) {
		super(parent, 65536, // style
				false, // takeFocusOnOpen
				false, // persistSize
				false, // persistLocation
				false, // showDialogMenu
				false, // showPersistAction
				null, // titleText
				null); // infoText
	}

	@Override
	protected Control createContents(Composite parent) {
		// Only the BlockadeDialog's contents are used here; that dialog is never opened itself.
		return new BlockadeDialog(parent.getShell()).createContents(parent);
	}

	@Override
	protected Point getInitialSize() {
		return new Point(2, 2); // size of dialog
	}
	
}
