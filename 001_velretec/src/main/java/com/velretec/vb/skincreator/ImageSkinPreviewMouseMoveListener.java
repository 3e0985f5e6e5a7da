package com.velretec.vb.skincreator;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;

/**
 * Moving the mouse across the preview sets the page's position from the pointer's x, as a
 * fraction of the canvas width kept in [0, 1), and repaints the preview with the image it picks.
 */
class ImageSkinPreviewMouseMoveListener implements MouseMoveListener {

	final ImageSkinPage owner;

	ImageSkinPreviewMouseMoveListener(final ImageSkinPage owner) {
		this.owner = owner;
	}

	@Override
	public void mouseMove(final MouseEvent e) {
		int width = owner.previewCanvas.getBounds().width;
		if (width <= 0) {
			return;
		}
		int x = Math.max(0, Math.min(e.x, width - 1));
		owner.position = (float) x / width;
		owner.previewCanvas.redraw();
	}

}
