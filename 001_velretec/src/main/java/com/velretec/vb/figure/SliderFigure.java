package com.velretec.vb.figure;

import com.velretec.om.utils.ColorCache;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

/** Progress bar with a knob */
public class SliderFigure extends ProgressBarFigure {

    private static final Color sliderColor = ColorCache.getColor(240, 240, 250);
    private int position = 0;
    /** Slider.HORIZONTAL_ORIENTATION (0) or Slider.VERTICAL_ORIENTATION (1). */
    private int orientation = 0;

    public SliderFigure() {
        // The slider starts 60% full.
        fraction = 0.6f;
    } // /SliderFigure()

    @Override
    public void paintFigure(Graphics graphics) {
        if (getImage() != null) {
            paintWithImage(graphics);
        } else {
            paintSlider(graphics);
        }
    } // /paintFigure()

    private void paintSlider(Graphics graphics) {
        // Temporarily shrinks the figure's own bounds by 3 px at top and bottom (y + 3, height −
        // 6) while the bar paints. The restoring expand below must stay paired with this one.
        getBounds().expand(0, -3);
        super.paintFigure(graphics); // paint normal progress bar
        getBounds().expand(0, 3);
        // The knob's left edge is at the filled fraction. Width 200 with 0.6f gives x 120.
        int sliderX = (int) (getBounds().width * fraction);
        graphics.setBackgroundColor(sliderColor);
        // The knob is 12 px wide and starts 3 px above, so it covers the strip removed from the
        // bar. A vertical slider has a 12 px high knob at the same fraction of its height.
        if (orientation == 1) {
            graphics.fillRoundRectangle(new Rectangle(-3, (int) (getBounds().height * fraction), getBounds().width, 12), 4, 4);
        } else {
            graphics.fillRoundRectangle(new Rectangle(sliderX, -3, 12, getBounds().height), 4, 4);
        }
        paintHighlight(graphics);
    } // /paintSlider()

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        repaint();
    }

    /** Position of the knob */
    public void setPosition(int position) {
        this.position = position;
    } // /setPosition()

} // /class SliderFigure
