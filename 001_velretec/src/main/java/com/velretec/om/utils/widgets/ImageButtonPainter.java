/*
 * Draws the button image at the origin: the selected image when selected and one is set, otherwise
 * the normal one, and the grayscale copy when the button is disabled.
 */
package com.velretec.om.utils.widgets;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;

class ImageButtonPainter implements PaintListener {

	final ImageButton button;

	ImageButtonPainter(ImageButton button) {
		this.button = button;
	}

	public void paintControl(PaintEvent e) {
		GC gc = e.gc;
		if (button.isEnabled()) {
			if (button.selected && button.selectedImage != null) {
				gc.drawImage(button.selectedImage, 0, 0);
			} else {
				gc.drawImage(button.normalImage, 0, 0);
			}
		} else {
			// Relies on the grayscale copy, which the constructor makes only when it is given an
			// adapter.
			gc.drawImage(button.grayImage, 0, 0);
		}
	}
}
