/*
 * Draws a checkbox column as an icon only. A CluConnection whose check flag is set shows the
 * checked image. Every other element, including any non-connection, shows the unchecked image.
 */
package com.velretec.om.ui.checkbox;

import com.velretec.om.Activator;
import com.velretec.om.commands.clu.CluConnection;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

public class CheckboxLabelProvider extends ColumnLabelProvider {

	/**
	 * Both images are created once, when the class loads, and are shared by every instance of this
	 * provider.
	 */
	public static Image checkedImage = Activator.getImageDescriptor("icons/checkbox-checked.png").createImage();
	public static Image uncheckedImage = Activator.getImageDescriptor("icons/checkbox-unchecked.png").createImage();

	@Override
	public Image getImage(Object element) {
		return isChecked(element) ? checkedImage : uncheckedImage;
	}

	@Override
	public String getText(Object element) {
		return null; // do not show text
	}

	public boolean isChecked(Object element) {
		if (element instanceof CluConnection) {
			return ((CluConnection) element).isCheckEnabled();
		}

		return false;
	}
}
