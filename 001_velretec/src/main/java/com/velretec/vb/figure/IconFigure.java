package com.velretec.vb.figure;

import com.velretec.om.utils.ImageLoader;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

/** Figure showing only an icon */
public class IconFigure extends BaseImageFigure {

    private Image icon;
    private final String iconPath;
    private final int iconWidth;
    private final int iconHeight;
    /** Height taken away from the drawn icon */
    private int extraHeight = 0;

    /**
     * Creates an icon figure with the image specified by path
     * and the given extra height.
     */
    public IconFigure(String iconPath, int extraHeight) {
        this.iconPath = iconPath;
        icon = ImageLoader.getImage(this.iconPath);
        // The icon size is captured once from the image loaded here. getIconSize keeps reporting
        // it even if the image is reloaded at paint time. A path that yields no image fails here.
        iconWidth = icon.getBounds().width;
        iconHeight = icon.getBounds().height;
        this.extraHeight = extraHeight;
    } // /IconFigure()

    /**
     * Creates an icon figure with the image specified by path.
     */
    public IconFigure(String iconPath) {
        icon = ImageLoader.getImage(iconPath);
        this.iconPath = iconPath;
        iconWidth = icon.getBounds().width;
        iconHeight = icon.getBounds().height;
    } // /IconFigure()

    @Override
    protected void paintFigure(Graphics graphics) {
        if (icon != null) {
            Rectangle copy = getBounds().getCopy();
            copy.height = copy.height + extraHeight;
            graphics.translate(copy.getLocation());

            // The icon is fetched by path on every paint, so the drawn image is whatever
            // ImageLoader returns now, not the one from construction.
            icon = ImageLoader.getImage(iconPath);

            // The whole icon is scaled into width × (height − extraHeight). Example: a 64×64 icon
            // in 48×60 bounds with extraHeight 12 is drawn at 48×48, leaving a 12 px strip below.
            graphics.drawImage(icon, 0, 0, icon.getBounds().width,
                    icon.getBounds().height, 0, 0, getBounds().width, getBounds()
                            .height - extraHeight);
        }
        // The image set through setImage is separate from the icon and is painted after it, on
        // top.
        super.paintFigure(graphics);
    } // /paintFigure()

    public Dimension getIconSize() {
        return new Dimension(iconWidth, iconHeight);
    } // /getIconSize()

    /** Returns the extra height */
    public int getExtraHeight() {
        return extraHeight;
    } // /getExtraHeight()

    /** Sets the extra height */
    public void setExtraHeight(int extraHeight) {
        // No repaint; the new height applies on the next paint.
        this.extraHeight = extraHeight;
    } // /setExtraHeight()
}
