/*
 * Draws a gauge for a numeric value between a minimum and a maximum, using the images in frames. A
 * subclass fills frames and picks one of three painters. paintFrames shows one image from a
 * sequence according to the value. paintHorizontal slides the second image across the first.
 * paintCircular rotates the second image over the first, between startAngle and endAngle. Each
 * painter then passes the formatted value to drawAlignedText with the model's text properties, and
 * setMinimum and setMaximum pull value back into range whenever they change a bound.
 */
package com.velretec.vb.widgets;

import com.velretec.om.utils.ColorPalette;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Composite;

public abstract class AbstractGaugeSkin extends SkinControl {
    /**
     * Images in display order: paintFrames indexes all of them, while the horizontal and circular
     * painters use index 0 as the background and index 1 as the moving part.
     */
    protected final List<Image> frames = new LinkedList<Image>();
    protected double value = 0;
    private float maximum = 100;
    private float minimum = 0;
    protected String orientation;
    private int startAngle = 0;
    private int endAngle = 360;
    protected static final Color backgroundColor = ColorPalette.BACKGROUND;

    protected AbstractGaugeSkin(Composite composite) {
        super(composite);
    }

    protected void paintFrames(GC gc) {
        gc.setBackground(backgroundColor);
        if (getModel() == null) {
            return;
        }
        // Maps value onto a frame by proportion and truncates the result. With 10 frames, minimum
        // 0 and maximum 100, a value of 37 gives 10 * 0.37 = 3.7, which is frame 3, and a value of
        // exactly 100 gives 10, which the next check turns into 9.
        int index = (int) (frames.size() * ((value - minimum) / (maximum - minimum)));
        if (index >= frames.size()) {
            index = frames.size() - 1;
        } else if (value < minimum) {
            index = 0;
        }
        Image image = frames.get(index);
        if (image == null) {
            return;
        }
        Rectangle bounds = image.getBounds();
        gc.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, 0, 0, bounds.width,
                bounds.height);
        // One decimal here against two in the other painters, and the default locale decides the
        // decimal separator.
        String valueString = String.format("%.1f", value);
        drawAlignedText(gc, getModel().getTextProperties(), fillValue(text, valueString));
    }

    protected void paintHorizontal(GC gc) {
        float factor = (float) (getValue() - getMinimum()) / (getMaximum() - getMinimum());
        if (factor > 1) {
            factor = 1;
        } else if (factor < 0) {
            factor = 0;
        }
        Image background = frames.get(0);
        Image foreground = frames.get(1);
        if (background == null) {
            return;
        }
        Rectangle backgroundBounds = background.getBounds();
        Rectangle foregroundBounds = foreground.getBounds();
        gc.drawImage(background, backgroundBounds.x, backgroundBounds.y, backgroundBounds.width,
                backgroundBounds.height, 0, 0, backgroundBounds.width, backgroundBounds.height);
        // The foreground travels over the width of the background that it doesn't cover. With a
        // 200-pixel background, a 40-pixel foreground and factor 0.25, dx is 160 * 0.25 = 40.
        float dx = (backgroundBounds.width - foregroundBounds.width) * factor;
        gc.drawImage(foreground, foregroundBounds.x, foregroundBounds.y, foregroundBounds.width,
                foregroundBounds.height, (int) dx, 0, foregroundBounds.width,
                foregroundBounds.height);

        String valueString = String.format("%.2f", getValue());
        drawAlignedText(gc, getModel().getTextProperties(), fillValue(text, valueString));
    }

    protected void paintCircular(GC gc) {
        gc.setAdvanced(true);
        float factor = (float) (getValue() - getMinimum()) / (getMaximum() - getMinimum());
        if (factor > 1) {
            factor = 1;
        } else if (factor < 0) {
            factor = 0;
        }
        org.eclipse.draw2d.geometry.Rectangle bounds = getBounds2();
        Image background = frames.get(0);
        Image foreground = frames.get(1);
        if (background == null) {
            return;
        }
        Rectangle backgroundBounds = background.getBounds();
        Rectangle foregroundBounds = foreground.getBounds();
        gc.drawImage(background, backgroundBounds.x, backgroundBounds.y, backgroundBounds.width,
                backgroundBounds.height, 0, 0, backgroundBounds.width, backgroundBounds.height);

        String valueString = String.format("%.2f", getValue());
        drawAlignedText(gc, getModel().getTextProperties(), fillValue(text, valueString));

        // A span of zero or less is wrapped by a full turn. Start 270 and end 90 give -180, which
        // becomes 180, so factor 0.5 yields rotation 270 + 90 = 360, and equal angles give a full
        // 360-degree sweep.
        int scaleFactor = endAngle - startAngle;
        if (scaleFactor <= 0) {
            scaleFactor += 360;
        }
        int rotation = startAngle + (int) (scaleFactor * factor);
        int width = foregroundBounds.width;
        int height = foregroundBounds.height;
        int translateX = width / 2;
        int translateY = height / 2;
        Transform transform = new Transform(gc.getDevice());
        // Moves the origin to the centre of the foreground placed at the skin's bounds, rotates
        // there and moves back, so the image turns about its own centre and not its top-left
        // corner.
        transform.translate(bounds.x + translateX, bounds.y + translateY);
        transform.rotate(rotation);
        transform.translate(-translateX, -translateY);
        // The rotation stays set on gc after return.
        gc.setTransform(transform);
        gc.drawImage(foreground, 0, 0);
        transform.dispose();
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public int getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    public int getEndAngle() {
        return endAngle;
    }

    public void setEndAngle(int endAngle) {
        this.endAngle = endAngle;
    }

    public double getValue() {
        return value;
    }

    public float getMaximum() {
        return maximum;
    }

    /**
     * A negative minimum is raised to 0, and value is lifted to the new minimum so it never sits
     * below it.
     */
    public void setMinimum(float minimum) {
        if (minimum < 0) {
            minimum = 0;
        }
        if (value < minimum) {
            value = minimum;
        }
        this.minimum = minimum;
    }

    /**
     * The same rule as setMinimum, applied at the top: a negative maximum becomes 0 and a value
     * above the new maximum is lowered to it.
     */
    public void setMaximum(float maximum) {
        if (maximum < 0) {
            maximum = 0;
        }
        if (value > maximum) {
            value = maximum;
        }
        this.maximum = maximum;
    }

    public float getMinimum() {
        return minimum;
    }
}
