/*
 * Draws the tooltip's image on every paint, reading tooltip.image each time rather than holding
 * it.
 */
package com.velretec.om.imaging;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

/**
 * Paints the previewed image of the tooltip, scaled into the fitted size.
 */
class ImagePreviewPainter implements PaintListener {
	final ImagePreviewTooltip tooltip;
	private final Dimension size;

	ImagePreviewPainter(ImagePreviewTooltip tooltip, Dimension size) {
		this.tooltip = tooltip;
		this.size = size;
	}

	@Override
	public void paintControl(PaintEvent event) {
		// The source rectangle is the whole image and the target starts at 0,0, so the image is
		// stretched or shrunk to size; its proportions survive only if size was fitted to them.
		event.gc.drawImage(tooltip.image, 0, 0, tooltip.image.getBounds().width, tooltip.image.getBounds().height, 0, 0,
				size.width, size.height);
	}
}
