/*
 * Opens the owner's image chooser, starting from the field's current icon or background name, and
 * writes the chosen file name back through the icon or background setter.
 */
package com.velretec.om.dialogs.featureeditor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ChooseImageListener extends SelectionAdapter {

	final ImageField field;
	private final boolean isIcon;
	private final boolean isBackground;

	ChooseImageListener(ImageField field, boolean isIcon, boolean isBackground) {
		this.field = field;
		this.isIcon = isIcon;
		this.isBackground = isBackground;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		String fileName = field.owner.chooseImage(isIcon ? field.owner.getIconName() : field.owner
				.getBackgroundFileName(), isBackground);
		// A null or empty result, which chooseImage returns on cancel or failure, leaves the field
		// unchanged.
		if (fileName == null || fileName.isEmpty()) {
			return;
		}
		if (isIcon) {
			field.owner.setIconName(fileName);
		} else {
			field.owner.setBackgroundFileName(fileName);
		}
	}
}
