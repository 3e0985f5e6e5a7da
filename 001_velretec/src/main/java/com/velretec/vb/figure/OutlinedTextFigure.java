/*
 * Paints a text figure either over its skin image or, without an image, as a vertical gradient box
 * with a coloured one-pixel outline, roughly centred text and rounded corners. The highlight frame
 * is painted last in both cases. The box is built in a temporary image plus GC, which are drawn
 * and then disposed inside paintOutlined.
 */
package com.velretec.vb.figure;

import com.velretec.om.utils.ColorCache;
import com.velretec.om.utils.DrawingUtils;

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
public class OutlinedTextFigure extends TextFigure {
    private static final Color backgroundColor = ColorCache.getColor(189, 189, 189);
    private static final Color foregroundColor = ColorCache.getColor(245, 245, 245);
    private static final Color borderColor = ColorCache.getColor(18, 18, 255);

    public OutlinedTextFigure() {
        setBackgroundColor(backgroundColor);
        setForegroundColor(foregroundColor);
        // Replaces the inherited text colour; setTextColor can override it later.
        textColor = ColorConstants.gray;
    } // /OutlinedTextFigure()

    @Override
    protected void paintFigure(Graphics graphics) {
        if (getImage() != null) {
            paintWithImage(graphics);
        } else {
            paintOutlined(graphics);
        }
        // At the very end
        paintHighlight(graphics);
    } // /paintFigure()

    private void paintOutlined(Graphics graphics) {
        // Sized to the figure so the gradient and outline can be drawn from 0,0 in image
        // coordinates.
        Image image = new Image(null, getSize().width, getSize().height);
        GC gc = new GC(image);
        // Draw vertical gradient
        gc.setBackground(backgroundColor);
        gc.setForeground(foregroundColor);
        // With true, the gradient is vertical, blending from the foreground colour at the top to
        // the background colour at the bottom.
        gc.fillGradientRectangle(0, 0, getBounds().width, getBounds().height, true);

        gc.setForeground(borderColor);
        gc.drawRectangle(0, 0, getBounds().width - 1, getBounds().height - 1);

        // After the translate, the image, the text and the rounded corners are all placed relative
        // to the figure's top-left corner.
        graphics.translate(getLocation());
        graphics.drawImage(image, new Point());
        graphics.setForegroundColor(textColor);
        if (font != null) {
            graphics.setFont(font);
        }


        // Estimates centring as half the width minus length × 2.7. For example, 80 px and 4
        // characters give 40 - 10.8, truncated to 29.
        int x = (int) (getSize().width / 2 - textFlow.getText().length() * 2.7);
        graphics.drawText(textFlow.getText(), new Point(x, getSize().height / 2 - 8));
        DrawingUtils.drawRoundedCorners(graphics, getBounds());

        // Native resources are released after drawing; the image must outlive the drawImage call
        // above.
        gc.dispose();
        image.dispose();
    } // /paintOutlined()

    /**
     * No repaint here, so callers must trigger one to see the new colour at once.
     */
    @Override
    public void setTextColor(Color textColor) {
        this.textColor = textColor;
    } // /setTextColor()

} // /class OutlinedTextFigure
