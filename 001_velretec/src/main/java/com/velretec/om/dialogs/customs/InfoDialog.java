/*
 * Information message dialog with one localized OK button. getImage returns a green info image
 * from ImageLoader in place of MessageDialog's own image.
 */
package com.velretec.om.dialogs.customs;

import com.velretec.Messages;
import com.velretec.om.utils.ImageLoader;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

public class InfoDialog extends MessageDialog {

	public InfoDialog(Shell parentShell, String dialogTitle, String reason) {
		super(parentShell, dialogTitle, null, reason, MessageDialog.INFORMATION,
				new String[] { Messages.common_lblOK }, 0);
	}

	@Override
	public Image getImage() {
		return ImageLoader.getImage("icons/om/info_green.png");
	}

}
