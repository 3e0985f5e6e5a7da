/*
 * Runs when the skin chooser's browse button is pressed. The user picks a file, and the file is
 * copied into the UI image directory of the dialog's template. The copy's name is then written
 * into the dialog's skin name field. Any exception is logged and shown in an error box.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.types.DirType;
import com.velretec.om.utils.save.FileLocator;
import com.velretec.om.utils.files.WorkbenchHelper;

import java.io.File;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Lets the user choose a file and copies it into the template's image directory.
 */
class BrowseTemplateListener extends SelectionAdapter {
	/**
	 * Referencing dialog
	 */
	final SkinChooserDialog dialog;

	/**
	 * Constructor
	 *
	 * @param dialog
	 *            referencing dialog
	 */
	BrowseTemplateListener(SkinChooserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		// A null result means no file was chosen, and the dialog is left unchanged.
		File choosedFile = WorkbenchHelper.chooseFile(dialog.getShell(), null, null);
		if (choosedFile != null) {
			try {
				String location = FileLocator.getDirectoryPath(DirType.UI_IMAGES, dialog.templateName);
				File newFile = FileLocator.copyFile(choosedFile.toString(), location);
				// The old name stays in the field when copyFile returns null.
				if (newFile != null) {
					dialog.skinNameText.setText(newFile.getName());
				}
			} catch (Exception e) {
				SkinChooserDialog.LOG.error("Error while opening template file!", e);
				MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.message_erroropen_lblTitle,
				                Messages.message_erroropen_lblErrorTemplate);
			}
		}
	}
}
