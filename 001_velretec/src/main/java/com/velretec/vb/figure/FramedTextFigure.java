/*
 * Paints a text figure in one of two ways. With a skin image it draws the text over that image.
 * Without one it draws a vertical gradient box with a coloured frame, roughly centred text and
 * rounded corners. The highlight frame is painted last on both paths. The gradient box is rendered
 * into a temporary image that is drawn and then disposed within the same paint call.
 */
package com.velretec.vb.figure;

import com.velretec.om.utils.DrawingUtils;
import com.velretec.om.utils.ColorCache;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;

/**
 * Figure with custom border
 *
 */
public class FramedTextFigure extends TextFigure {
    private static final Color backgroundColor = ColorCache.getColor(189, 189, 189);
    private static final Color foregroundColor = ColorCache.getColor(245, 245, 245);
    private static final Color frameColor = ColorCache.getColor(18, 18, 255);

    public FramedTextFigure() {
        setBackgroundColor(backgroundColor);
        setForegroundColor(foregroundColor);
        // Replaces the inherited text colour; setTextColor can change it later.
        textColor = ColorConstants.gray;
    } // /FramedTextFigure()

    @Override
    protected void paintFigure(Graphics graphics) {
        if (getImage() != null) {
            paintWithImage(graphics);
        } else {
            paintFramed(graphics);
        }
        // at the very end
        paintHighlight(graphics);
    } // /paintFigure()

    private void paintFramed(Graphics graphics) {
        // Sized to the figure so the gradient and frame can be drawn at 0,0 in image coordinates.
        Image image = new Image(null, getSize().width, getSize().height);
        GC gc = new GC(image);
        // Draw vertical gradient
        gc.setBackground(backgroundColor);
        gc.setForeground(foregroundColor);
        // With true, the gradient is vertical and runs from the foreground colour at the top to
        // the background colour at the bottom.
        gc.fillGradientRectangle(0, 0, getBounds().width, getBounds().height, true);

        gc.setForeground(frameColor);
        gc.drawRectangle(0, 0, getBounds().width - 1, getBounds().height - 1);

        graphics.translate(getLocation());
        graphics.drawImage(image, new Point());
        graphics.setForegroundColor(textColor);
        if (font != null) {
            graphics.setFont(font);
        }

        // Centring is approximate and treats half the text width as length × 2.7. For a 100 px
        // wide figure and 10 characters, x = 50 - 27 = 23. The y offset puts the text's top 8 px
        // above the middle.
        int x = (int) (getSize().width / 2 - textFlow.getText().length() * 2.7);
        graphics.drawText(textFlow.getText(), new Point(x, getSize().height / 2 - 8));
        DrawingUtils.drawRoundedCorners(graphics, getBounds());

        // Both native resources are released once the image has been drawn.
        gc.dispose();
        image.dispose();
    } // /paintFramed()

    /**
     * Unlike the inherited setter, this one does not repaint, so a new colour shows on the next
     * paint.
     */
    @Override
    public void setTextColor(Color textColor) {
        this.textColor = textColor;
    } // /setTextColor()

} // /class FramedTextFigure
