/*
 * Paint listener for an image tooltip canvas. On each paint it draws the tooltip's current image
 * in full, scaled to fill the given size at the canvas origin.
 */
package com.velretec.om.tooltip;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

class ImagePaintListener implements PaintListener {
    final ImageTooltip tooltip;
    private final Dimension size;

    ImagePaintListener(ImageTooltip imageTooltip, Dimension size) {
        this.tooltip = imageTooltip;
        this.size = size;
    }

    @Override
    public void paintControl(PaintEvent event) {
        event.gc.drawImage(tooltip.image, 
            0, 0, 
            tooltip.image.getBounds().width, tooltip.image.getBounds().height, 
            0, 0, 
            size.width, size.height);
    }

}
