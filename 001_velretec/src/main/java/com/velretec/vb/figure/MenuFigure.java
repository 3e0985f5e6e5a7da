/*
 * Paints a menu bar: a filled box with a dark border, and the string held by the label drawn near
 * the top centre in a cached italic 28-point Arial font. The label TextFlow only holds the string
 * and is not added as a child here, so paintFigure draws the text itself.
 */
package com.velretec.vb.figure;

import com.velretec.om.utils.ColorCache;
import com.velretec.om.utils.FontCache;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.text.TextFlow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

/** Menu bar figure with a title */
public class MenuFigure extends BaseImageFigure {

    private final TextFlow label;
    private final Color backgroundColor = ColorConstants.black;
    private static final Color borderColor = ColorCache.getColor(18, 18, 18);
    private final Color textColor = ColorConstants.darkGray;
    
    private static final Font menuFont = FontCache.getFont("Arial", 28, SWT.ITALIC);

    public MenuFigure() {
        setBackgroundColor(ColorConstants.tooltipBackground);
        setForegroundColor(ColorConstants.tooltipForeground);
        label = new TextFlow("Menu");
        setLayoutManager(new StackLayout());
    } // /MenuFigure()

    @Override
    protected void paintFigure(Graphics graphics) {
        graphics.setBackgroundColor(backgroundColor);
        graphics.setForegroundColor(borderColor);
        // Filled before super.paintFigure, so a skin image set through setImage is drawn on top of
        // the fill.
        graphics.fillRectangle(getBounds());
        super.paintFigure(graphics);
        // The border is drawn in absolute bounds, before the translate below moves the origin.
        graphics.drawRectangle(getBounds().x, getBounds().y, getBounds().width - 1, getBounds().height - 1);
        graphics.translate(getLocation());
        graphics.setForegroundColor(textColor);
        graphics.setFont(menuFont);
        
        // Starts 50 px left of centre as a rough centring of the label. For a 300 px wide bar, the
        // text starts at x 100, 8 px from the top.
        graphics.drawText(label.getText(), new Point(getBounds().width / 2 - 50, 8));
    } // /paintFigure()

} // /class MenuFigure
