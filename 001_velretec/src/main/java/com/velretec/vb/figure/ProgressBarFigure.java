/*
 * Paints a bar meter. Without an image it draws a rail in two gradient bands, and over its left
 * part a bar in two matching bands whose width is fraction times the figure width, followed by
 * rounded corners. With an image it paints the text over the image instead. The highlight frame is
 * drawn last on both paths. Rail and bar are rendered into a temporary image that is released at
 * the end of each paint.
 */
package com.velretec.vb.figure;

import com.velretec.om.utils.ColorCache;
import com.velretec.om.utils.DrawingUtils;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;

/**
 * Figure visualizing some kind of meter or bar
 */
public class ProgressBarFigure extends TextFigure {
    private static final Color barStartColor = ColorCache.getColor(255, 211, 0);
    private static final Color barMidColor = ColorCache.getColor(255, 182, 0);
    private static final Color barEndColor = ColorCache.getColor(255, 203, 0);
    private static final Color railTopColor = ColorCache.getColor(156, 156, 156);
    private static final Color railMidColor = ColorCache.getColor(94, 94, 94);
    private static final Color railBottomColor = ColorCache.getColor(112, 112, 112);

    /** Filled fraction of the bar */
    protected float fraction;

    public ProgressBarFigure() {
        // Default fill. For a 200 px wide figure, the bar is (int)(200 × 0.7) = 140 px long.
        fraction = 0.7f;
    } // /ProgressBarFigure()

    @Override
    public void paintFigure(Graphics graphics) {
        paintContent(graphics);
        paintHighlight(graphics);
    } // /paintFigure()

    private void paintContent(Graphics graphics) {
        if (getImage() != null) {
            paintWithImage(graphics);
        } else {
            paintGradientBar(graphics);
        }
    } // /paintContent()

    private void paintGradientBar(Graphics graphics) {
        Image image = new Image(null, getSize().width, getSize().height);
        GC gc = new GC(image);

        // Paint the rail
        gc.setForeground(railTopColor);
        gc.setBackground(railMidColor);
        // The rail splits at three quarters of the height. For a 40 px high figure, the upper band
        // spans 0 to 30 (top to middle colour) and the lower band spans 30 to 40 (middle to bottom
        // colour).
        gc.fillGradientRectangle(0, 0, getBounds().width, getBounds().height - getBounds().height / 4, true);
        gc.setForeground(railMidColor);
        gc.setBackground(railBottomColor);
        gc.fillGradientRectangle(0, getBounds().height - getBounds().height / 4, getBounds().width, getBounds().height / 4, true);

        // Paint the bar
        gc.setForeground(barStartColor);
        gc.setBackground(barMidColor);
        // The bar repeats the same split but only over the filled width, so the rail stays visible
        // to its right.
        gc.fillGradientRectangle(0, 0, (int) (getBounds().width * fraction), getBounds().height - getBounds().height / 4, true);
        gc.setForeground(barMidColor);
        gc.setBackground(barEndColor);
        gc.fillGradientRectangle(0, getBounds().height - getBounds().height / 4, (int) (getBounds().width * fraction), getBounds().height / 4, true);

        // The temporary image is drawn at the figure's corner, and the rounded corners are then
        // drawn with the graphics translated there.
        graphics.translate(getLocation());
        graphics.drawImage(image, new Point());

        DrawingUtils.drawRoundedCorners(graphics, getBounds());

        // Disposed only after the image has been drawn, since drawing needs it alive.
        gc.dispose();
        image.dispose();
    } // /paintGradientBar()

} // /class ProgressBarFigure
