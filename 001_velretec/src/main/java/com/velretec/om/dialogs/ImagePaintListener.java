/*
 * Paints the given image scaled into a 24 by 24 area at the control's top-left corner, with
 * advanced graphics and antialiasing on.
 */
package com.velretec.om.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;

class ImagePaintListener implements PaintListener {
    final SimpleAutogeneratorDialog dialog;

    private final Image image;

    ImagePaintListener(SimpleAutogeneratorDialog dialog, Image image) {
        this.dialog = dialog;
        this.image = image;
    }

    @Override
    public void paintControl(PaintEvent e) {
        int sourceImageWidth = image.getBounds().width;
        int sourceImageHeight = image.getBounds().height;
        e.gc.setAdvanced(true);
        e.gc.setAntialias(SWT.ON);
        // The full source bounds map onto 24 by 24, so a 48 by 48 image is halved on each axis.
        e.gc.drawImage(image, 0, 0, sourceImageWidth, sourceImageHeight, 0, 0, 24, 24);
    }
}
