/*
 * Paints one image of the owning IconButton at the origin: the hover image while hovered if one is
 * set, otherwise the enabled image, or the disabled image whenever the button is disabled.
 */
package com.velretec.om.utils.ui;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;

class ImagePaintListener implements PaintListener {
	final IconButton owner;

	ImagePaintListener(IconButton owner) {
		this.owner = owner;
	}

	@Override
	public void paintControl(PaintEvent e) {
		GC gc = e.gc;

		if (owner.isEnabled()) {
			if (owner.hovered && owner.hoverImage != null) {
				gc.drawImage(owner.hoverImage, 0, 0);
			} else {
				gc.drawImage(owner.enabledImage, 0, 0);
			}
		} else {
			gc.drawImage(owner.disabledImage, 0, 0);
		}
	}

}
