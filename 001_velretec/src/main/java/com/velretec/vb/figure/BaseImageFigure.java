/*
 * Paints a stored image, if any, at the figure's top-left corner, and gives subclasses a dashed
 * frame for the highlighted state. Subclasses override paintFigure, translate the graphics to the
 * figure location and call paintHighlight last, so the frame lands on the figure.
 */
package com.velretec.vb.figure;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.graphics.Image;

/** Figure that can show an image */
public abstract class BaseImageFigure extends Figure {

    private Image image;
    /**
     * Subclasses read this to change their own drawing; set it through setHighlighted so the
     * figure repaints.
     */
    protected boolean highlighted;

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    @Override
    protected void paintFigure(Graphics graphics) {
        super.paintFigure(graphics);
        // Without an image, only the inherited figure painting runs.
        if (image != null) {
            graphics.drawImage(image, getBounds().x, getBounds().y);
        }
    } // /paintFigure()

    protected void paintHighlight(Graphics graphics) {
        if (!highlighted) {
            return;
        }
        graphics.setForegroundColor(ColorConstants.lightGray);
        graphics.setLineWidth(4);
        graphics.setLineStyle(Graphics.LINE_DASH);
        // Draws from 0,0, so the caller must already have translated to the figure location. The
        // minus one keeps the right and bottom edges inside the size.
        graphics.drawRectangle(0, 0, getSize().width - 1, getSize().height - 1);
    } // /paintHighlight()

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        repaint();
    } // /setHighlighted()

} // /class BaseImageFigure
