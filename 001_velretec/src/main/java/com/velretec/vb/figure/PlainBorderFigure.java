/*
 * Paints a plain filled box with a one-pixel dark outline and the highlight frame. When an image
 * is set, it paints only the inherited image. The margin border from the constructor gives 3 px
 * insets.
 */
package com.velretec.vb.figure;

import com.velretec.om.utils.ColorCache;
import com.velretec.om.utils.ColorPalette;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.swt.graphics.Color;

/**
 * Figure with plain colors and a margin border.
 *
 */
public class PlainBorderFigure extends BaseImageFigure {

    private final Color fillColor = ColorPalette.BACKGROUND;
    private static final Color borderColor = ColorCache.getColor(18, 18, 18);

    public PlainBorderFigure() {
        setBackgroundColor(ColorConstants.tooltipBackground);
        setForegroundColor(ColorConstants.tooltipForeground);
        setBorder(new MarginBorder(3));
    } // /PlainBorderFigure()

    @Override
    protected void paintFigure(Graphics graphics) {
        // With an image, the fill, outline and highlight are all skipped.
        if (getImage() != null) {
            super.paintFigure(graphics);
            return;
        }

        graphics.setBackgroundColor(fillColor);
        graphics.setForegroundColor(borderColor);
        graphics.fillRectangle(getBounds());
        // Shrinking a copy by one pixel keeps the outline's right and bottom edges inside the
        // bounds, and leaves the real bounds untouched.
        graphics.drawRectangle(getBounds().getCopy().resize(-1, -1));

        // Translated so that paintHighlight, which draws from 0,0, frames this figure.
        graphics.translate(getLocation());
        paintHighlight(graphics);
    } // /paintFigure()

} // /class PlainBorderFigure
