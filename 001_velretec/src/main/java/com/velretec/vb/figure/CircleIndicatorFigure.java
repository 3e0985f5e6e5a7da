/*
 * Paints a round indicator. With a skin image it uses the inherited text-over-image painting.
 * Otherwise it draws a fixed-size ring with a filled dot. The highlight frame is painted on both
 * paths.
 */
package com.velretec.vb.figure;

import com.velretec.om.utils.ColorCache;

import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;

/**
 * Indicator drawn as a ring with a dot inside
 */
public class CircleIndicatorFigure extends TextFigure {
    private static final Color ringColor = ColorCache.getColor(245, 245, 245);
    private static final Color dotColor = ColorCache.getColor(189, 189, 189);

    /** Diameter of the indicator */
    private final int size = 28;

    @Override
    protected void paintFigure(Graphics graphics) {
        // The early return skips the ring, so only the image and its text show.
        if (getImage() != null) {
            paintWithImage(graphics);
            paintHighlight(graphics);
            return;
        }

        graphics.setBackgroundColor(dotColor);
        graphics.setForegroundColor(ringColor);

        // Saved so antialiasing can be on just for the two ovals and restored afterwards.
        int antialias = graphics.getAntialias();

        graphics.setAntialias(SWT.ON);
        graphics.translate(getLocation());
        int inset = 4;
        graphics.setLineWidth(4);
        // With size 28 and inset 4, the ring spans 2 to 26 on both axes, so the 4 px line stays
        // inside the 28 px square.
        graphics.drawOval(inset / 2, inset / 2, size - inset, size - inset);
        int dotSize = size / 2;
        // The dot is 14 px wide and starts at 2 + 14 - 9 = 7, so it spans 7 to 21 and is centred
        // on 14 like the ring.
        graphics.fillOval(inset / 2 + size / 2 - 9, inset / 2 + size / 2 - 9, dotSize, dotSize);
        graphics.setAntialias(antialias);

        paintHighlight(graphics);
    } // /paintFigure()
} // /class CircleIndicatorFigure
