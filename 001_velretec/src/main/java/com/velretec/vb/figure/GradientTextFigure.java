/*
 * Paints a text figure. With a skin image it draws the text over that image. Without one it draws
 * a vertical gradient box with a one-pixel border, roughly centred text and rounded corners. The
 * highlight frame is always painted last. The gradient is rendered into a temporary image, drawn
 * at the figure location, and the image and its GC are disposed before returning.
 */
package com.velretec.vb.figure;

import com.velretec.om.utils.ColorCache;
import com.velretec.om.utils.DrawingUtils;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;

/** Text figure painted over a gradient background */
public class GradientTextFigure extends TextFigure {

    private static final Color backgroundColor = ColorCache.getColor(189, 189, 189);
    private static final Color foregroundColor = ColorCache.getColor(245, 245, 245);
    /**
     * Uses the same RGB as the gradient's background colour, so the border blends into the bottom
     * of the box.
     */
    private static final Color borderColor = ColorCache.getColor(189, 189, 189);

    public GradientTextFigure() {
        setBackgroundColor(backgroundColor);
        setForegroundColor(foregroundColor);
    } // /GradientTextFigure()

    @Override
    protected void paintFigure(Graphics graphics) {
        if (getImage() != null) {
            paintWithImage(graphics);
        } else {
            paintGradient(graphics);
        }
        // at the very end
        paintHighlight(graphics);
    } // /paintFigure()

    private void paintGradient(Graphics graphics) {
        // The temporary image matches the figure size so drawing at 0,0 covers the whole figure.
        Image image = new Image(null, getSize().width, getSize().height);
        GC gc = new GC(image);
        // Draw vertical gradient
        gc.setBackground(backgroundColor);
        gc.setForeground(foregroundColor);
        // With true, the gradient is vertical, from the foreground colour at the top to the
        // background colour at the bottom.
        gc.fillGradientRectangle(0, 0, getBounds().width, getBounds().height, true);

        gc.setForeground(borderColor);
        gc.drawRectangle(0, 0, getBounds().width - 1, getBounds().height - 1);

        graphics.translate(getLocation());
        graphics.drawImage(image, new Point());
        graphics.setForegroundColor(textColor);
        if (font != null) {
            graphics.setFont(font);
        }
        // Approximate centring: for a 120 px wide figure and 5 characters, x = 60 - 13.5 truncated
        // to 46. y starts 8 px above the middle.
        graphics.drawText(textFlow.getText(), new Point((int) (getSize().width / 2 - textFlow.getText().length() * 2.7), getSize().height / 2 - 8));
        DrawingUtils.drawRoundedCorners(graphics, getBounds());

        // Released only after the image has been drawn onto the graphics.
        gc.dispose();
        image.dispose();
    } // /paintGradient()

    /**
     * Does not call repaint, unlike the inherited setter, so the change appears on the next paint.
     */
    @Override
    public void setTextColor(Color textColor) {
        this.textColor = textColor;
    } // /setTextColor()

} // /class GradientTextFigure
