/*
 * Base text figure. It keeps its text in a TextFlow and paints it near the top-left inside an
 * optional filled and outlined box. When a skin image is set, it paints the text over that image
 * at the position and alignment given by the skin text properties. The text colour's RGB is saved
 * so that a disposed colour can be rebuilt from the cache at paint time. Subclasses reuse
 * paintWithImage and the textFlow, textColor and font fields in their own painting.
 */
package com.velretec.vb.figure;

import com.velretec.om.utils.ColorCache;
import com.velretec.om.utils.ColorPalette;
import com.velretec.vb.properties.model.FontProperties;
import com.velretec.vb.properties.model.SkinTextProperties;
import com.velretec.vb.properties.model.TextAlign;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.text.TextFlow;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

/**
 * Figure with text and image access.
 *
 */
public class TextFigure extends BaseImageFigure {
    /** Holds the text shown by the figure */
    protected TextFlow textFlow;
    /**
     * Fill for the text box; setFillColor changes it without repainting.
     */
    private Color fillColor = ColorPalette.BACKGROUND;
    private static final Color outlineColor = ColorCache.getColor(18, 18, 18);
    protected Color textColor = ColorConstants.lightGray;
    protected Font font;
    /**
     * RGB copy of the text colour, used to rebuild it once disposed. The constructor starts it at
     * light gray; setFont refreshes it from textColor while that colour is alive.
     */
    private RGB textRgb;
    private SkinTextProperties skinText;
    /**
     * When true, the box fill and outline are skipped, and only the text and highlight are drawn.
     */
    private boolean transparent;

    /**
     * Creates a text figure, initially setting
     * its text to an empty string
     */
    public TextFigure() {
        transparent = false;
        textRgb = new RGB(ColorConstants.lightGray.getRed(), ColorConstants.lightGray.getGreen(), ColorConstants.lightGray.getBlue());
        setBackgroundColor(ColorConstants.tooltipBackground);
        setForegroundColor(ColorConstants.tooltipForeground);
        // Gives 3 px insets for children under the stack layout.
        setBorder(new MarginBorder(3));
        textFlow = new TextFlow();
        setLayoutManager(new StackLayout());
    } // /TextFigure()

    @Override
    protected void paintFigure(Graphics graphics) {
        // With an image, only the inherited image painting runs. Subclasses that want text over
        // the image call paintWithImage themselves.
        if (getImage() != null) {
            super.paintFigure(graphics);
            return;
        }

        // Recreate the text color from its saved RGB if it was disposed
        if (textColor.isDisposed()) {
            // The rebuilt colour comes from textRgb, so it matches textColor as it was at the last
            // setFont call.
            textColor = ColorCache.getColorFromRgb(textRgb);
        }

        graphics.setBackgroundColor(fillColor);
        graphics.setForegroundColor(outlineColor);
        if (!transparent) {
            graphics.fillRectangle(getBounds());
            // Drawn at the absolute location before the translate; the minus one keeps the right
            // and bottom edges inside the bounds.
            graphics.drawRectangle(getLocation().x, getLocation().y, getBounds().width - 1, getBounds().height - 1);
        }
        graphics.translate(getLocation());
        graphics.setForegroundColor(textColor);
        if (font != null) {
            graphics.setFont(font);
        }
        // The text starts 2 px in from the figure's top-left corner.
        graphics.drawText(textFlow.getText(), new Point(2, 2));
        paintHighlight(graphics);
    } // /paintFigure()

    protected void paintWithImage(Graphics graphics) {
        // Works on a copy built from the skin image's data, and uses the GC only to measure the
        // text.
        Image image = new Image(null, getImage().getImageData());
        GC gc = new GC(image);
        // Requires setSkinText to have been called, since the colour, font, position and alignment
        // all come from skinText.
        Color color = ColorCache.getColorFromRgb(getFontProperties().getColor());
        gc.setFont(getFontProperties().getFont());
        org.eclipse.swt.graphics.Point point = gc.stringExtent(textFlow.getText());

        // Position text over the image
        int x = skinText.getPosition().x;
        int y = skinText.getPosition().y;
        // Center the text vertically on the position
        y -= point.y / 2;
        // For a 60 px wide text at x 100, LEFT, CENTER and RIGHT start it at 100, 70 and 40
        // respectively.
        if (skinText.getAlign() == TextAlign.LEFT) {
            x += 0;
        } else if (skinText.getAlign() == TextAlign.CENTER) {
            x -= point.x / 2;
        } else if (skinText.getAlign() == TextAlign.RIGHT) {
            x -= point.x;
        }

        // The skin position is relative to the figure, so the graphics is moved to the figure's
        // corner first.
        graphics.translate(getLocation());
        graphics.setFont(getFontProperties().getFont());
        graphics.setForegroundColor(color);
        // The image is drawn before the text so the text lands on top of it.
        graphics.drawImage(image, new Point());
        graphics.drawText(textFlow.getText(), new Point(x, y));

        // Releases the measuring GC and the image copy after both have been drawn.
        gc.dispose();
        image.dispose();
    } // /paintWithImage()

    public FontProperties getFontProperties() {
        return skinText.getFontProperties();
    } // /getFontProperties()

    /** @return the text */
    public String getText() {
        return textFlow.getText();
    }

    /** @param text - the text to set for this figure */
    public void setText(String text) {
        // Repaints so the new text shows immediately.
        textFlow.setText(text);
        repaint();
    }

    /** Define the text color */
    public void setTextColor(Color textColor) {
        this.textColor = textColor;
        repaint();
    } // /setTextColor()

    /**
     * No repaint; the new fill appears on the next paint.
     */
    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    } // /setFillColor()

    public boolean isTransparent() {
        return transparent;
    } // /isTransparent()

    /**
     * No repaint; the change shows on the next paint.
     */
    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    } // /setTransparent()

    @Override
    public void setFont(Font newFont) {
        this.font = newFont;
        // Saves the current colour's RGB only while it is not disposed, so paintFigure can
        // recreate it later.
        if (!textColor.isDisposed()) {
            int red = textColor.getRed();
            int green = textColor.getGreen();
            int blue = textColor.getBlue();
            this.textRgb = new RGB(red, green, blue);
        }
        // The inherited font is kept in step, but the painting methods read the font field.
        super.setFont(newFont);
        repaint();
    } // /setFont()

    public void setSkinText(SkinTextProperties skinText) {
        this.skinText = skinText;
    } // /setSkinText()
} // /class TextFigure
