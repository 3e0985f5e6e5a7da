/*
 * Paints an indicator. With a skin image it paints the text over the image, and when
 * showTemperature is set it adds a fixed sample reading, scaled to about 90% of the figure width
 * and centred. Without an image it draws a fixed ring-and-dot shape. The highlight frame is
 * painted last on both paths.
 */
package com.velretec.vb.figure;

import com.velretec.om.utils.ColorCache;

import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

/**
 * Indicator that can also show a sample temperature over its skin image
 */
public class TemperatureFigure extends TextFigure {
    private static final Color ringColor = ColorCache.getColor(245, 245, 245);
    private static final Color dotColor = ColorCache.getColor(189, 189, 189);

    /** Diameter of the indicator */
    private final int size = 28;
    /**
     * Only read on the image path. The setter does not repaint, so a change appears on the next
     * paint.
     */
    private boolean showTemperature;

    @Override
    protected void paintFigure(Graphics graphics) {
        if (getImage() != null) {
            paintWithImage(graphics);
            if (showTemperature) {
                String text = "20.0°C";
                // Scale the font so the text fills most of the width
                Image image = new Image(null, 40, 40);
                GC gc = new GC(image);
                // Requires skin text properties to be set, since getFontProperties reads them.
                FontData data = getFontProperties().getFontData();
                Font measureFont = new Font(null, data);
                gc.setFont(measureFont);
                Point baseExtent = gc.stringExtent(text);
                // Scales the font height by the ratio of figure width to measured text width,
                // times 0.9. For example, height 10, figure width 100 and text width 50 give 10 ×
                // 2 × 0.9 = 18.
                data.height = data.getHeight() * ((float) getBounds().width / baseExtent.x) * 0.9f;
                measureFont.dispose();
                Font scaledFont = new Font(null, data);
                gc.setFont(scaledFont);
                // Measured again with the scaled font so centring uses the text's actual size.
                Point scaledExtent = gc.stringExtent(text);
                // Center text
                org.eclipse.draw2d.geometry.Point textPosition = new org.eclipse.draw2d.geometry.Point((getBounds().width - scaledExtent.x) / 2, (getBounds().height - scaledExtent.y) / 2);
                graphics.setFont(scaledFont);
                // Temperature
                graphics.drawText(text, textPosition);
                // The scaled font, GC and image are released after the text has been drawn.
                scaledFont.dispose();
                gc.dispose();
                image.dispose();
            }

            paintHighlight(graphics);
            return;
        }

        graphics.setBackgroundColor(dotColor);
        graphics.setForegroundColor(ringColor);

        int antialias = graphics.getAntialias();

        graphics.setAntialias(SWT.ON);
        graphics.translate(getLocation());
        // Ring geometry: with size 28 and inset 4, the ring spans 2 to 26, and the dot spans 7 to
        // 21, both centred on 14.
        int inset = 4;
        graphics.setLineWidth(4);
        graphics.drawOval(inset / 2, inset / 2, size - inset, size - inset);
        int dotSize = size / 2;
        graphics.fillOval(inset / 2 + size / 2 - 9, inset / 2 + size / 2 - 9, dotSize, dotSize);
        graphics.setAntialias(antialias);

        paintHighlight(graphics);
    } // /paintFigure()

    public void setShowTemperature(boolean showTemperature) {
        this.showTemperature = showTemperature;
    } // /setShowTemperature()

} // /class TemperatureFigure
