/*
 * Draws a horizontally scrollable SWT strip of square page thumbnails, dimming all but the
 * selected one, and lets the user drag it sideways with the left mouse button. Each slot is one
 * thumbnail wide plus spacing on both sides, all multiplied by scale, and scrollOffset shifts
 * every slot left. updateScrollBounds keeps that offset between zero and the point where the last
 * slot meets the right edge. Selecting a page recentres the strip, notifies
 * PropertyChangeListeners under PAGE_INDEX_KEY, and runs follow-up work on the display thread
 * through syncExec.
 */
package com.velretec.vb.clu;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Implements a horizontal strip with page thumbnails that can be dragged and scrolled.
 */
public class ThumbnailStrip extends Composite implements MouseMoveListener {

    protected static final String PAGE_INDEX_KEY = "PageIndex";
    private static final int THUMB_WIDTH = 56;

    private static final int SPACING = 20;
    public static final Point DEFAULT_SIZE = new Point(480, 96);
    private List<Image> images = new LinkedList<Image>();
    private Image stripBackground = null;
    /**
     * Index of the thumbnail drawn at full opacity; it starts at 0.
     */
    private int selectedIndex = 0;
    /**
     * Horizontal pixel shift applied to all slots; after updateScrollBounds it is never positive.
     */
    int scrollOffset = 0;
    int viewWidth = DEFAULT_SIZE.x;
    int viewHeight = DEFAULT_SIZE.y;
    /**
     * mouseMove adds the pointer's current x to this value to get the new scrollOffset.
     */
    int dragStartOffset;
    int pending = 0;
    private float scale = 1.0f;
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    protected ThumbnailStrip(Composite parent, int width) {
        super(parent, SWT.DOUBLE_BUFFERED);
        viewWidth = width;
        initLayout();
    }

    /**
     * A null list keeps the current images. A non-null list is stored as given, not copied, so
     * later changes to it show in the strip.
     */
    protected void setImages(List<Image> all, int index) {
        if (all != null) {
            images = all;
        }
        setSelectedIndex(index);
    }

    private void initLayout() {
        setLayout(new GridLayout(1, true));
        setLayoutData(new GridData(viewWidth, viewHeight));
        addPaintListener(new StripPaintListener(this));
        addMouseListener(new StripMouseListener(this));
        addMouseMoveListener(this);
    }

    /**
     * Drag scroll handling
     */
    public void mouseMove(MouseEvent e) {
        // Only moves made while the left button is held count as a drag.
        if ((e.stateMask & SWT.BUTTON1) == 0) {
            return;
        }
        this.scrollOffset = this.dragStartOffset + e.x;
        updateScrollBounds();
        redraw();
    }

    private void updateScrollBounds() {
        // Example at scale 1: each slot is 56 + 2 * 20 = 96 pixels, so 10 images make 960 and, in
        // a 480-pixel view, the lower bound is -480. With 5 images or fewer the bound stays 0 and
        // the strip cannot scroll.
        int fullSize = images.size() * (getThumbWidth() + getSpacing() * 2);
        int lowerBound = 0;
        if (this.viewWidth < fullSize) {
            lowerBound = -(fullSize - this.viewWidth);
        }

        if (this.scrollOffset < lowerBound) {
            this.scrollOffset = lowerBound;
        }
        if (this.scrollOffset > 0) {
            this.scrollOffset = 0;
        }
    }

    /**
     * Paints the strip
     */
    private void paintThumbnails(PaintEvent e) {
        GC gc = e.gc;
        gc.setAdvanced(true);
        gc.setForeground(ColorConstants.black);
        gc.setBackground(ColorConstants.black);
        gc.fillRectangle(0, 0, viewWidth, viewHeight);
        if (stripBackground != null) {
            gc.drawImage(stripBackground, 0, 0);
        }
        int y = getSpacing();
        for (int i = 0; i < images.size(); i++) {
            int alpha = 255;
            if (i != selectedIndex)
                alpha = 100;

            // Example: slot 2 with scrollOffset -96 at scale 1 is drawn at x = -96 + 192 + 20 =
            // 116.
            int x = scrollOffset + i * (getThumbWidth() + getSpacing() * 2) + getSpacing();
            Image image = images.get(i);
            gc.setAlpha(alpha);
            // Each image is stretched to a square of getThumbWidth pixels on each side, whatever
            // its own size.
            gc.drawImage(image, 0, 0, image.getBounds().width, image.getBounds().height, x, y, getThumbWidth(),
                    getThumbWidth());
        }
    }

    final int indexAt(int x) {
        // Example: x 150 with scrollOffset -96 gives (150 + 96) / 96 = 2. The result is not
        // checked against the image count, and setSelectedIndex ignores values outside the list.
        int index = (int) Math.floor((x - scrollOffset) / (getThumbWidth() + getSpacing() * 2));
        return index;
    }

    public void setSelectedIndex(int index) {
        if (index < 0) {
            return;
        }
        if (index >= images.size()) {
            return;
        }
        int old = selectedIndex;
        // Re-selecting the current index fires no event and does not recentre the strip.
        if (selectedIndex == index)
            return;
        selectedIndex = index;
        changeSupport.firePropertyChange(PAGE_INDEX_KEY, old, index);
        // This centres the selected slot. Example: index 3, view 480 gives -288 + 240 - 48 = -96,
        // before clamping.
        this.scrollOffset = -(selectedIndex * (getThumbWidth() + getSpacing() * 2)) + (viewWidth / 2)
                - (getThumbWidth() + getSpacing() * 2) / 2;
        updateScrollBounds();
        // syncExec runs the runnable on the display thread and blocks the caller until it
        // finishes.
        Display.getDefault().syncExec(new SelectionChangedRunnable(this));
    }

    private int getThumbWidth() {
        // The cast truncates: scale 1.5 gives 84 here and 30 from getSpacing.
        return (int) (THUMB_WIDTH * scale);
    }

    private int getSpacing() {
        return (int) (SPACING * scale);
    }

    protected void addPageIndexListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    protected void removePageIndexListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void scrollTo(final int offset) {
        Display.getDefault().syncExec(new ScrollRunnable(this, offset));
    }

    private void resizeView(final int width) {
        Display.getDefault().syncExec(new ResizeRunnable(this, width));
    }

    public void setStripBackground(Image stripBackground) {
        this.stripBackground = stripBackground;
    }

    public Image getStripBackground() {
        return stripBackground;
    }

    public void setScale(float scale) {
        this.scale = scale;
        // The value passed is the default height of 96 times scale, for example 144 at scale 1.5.
        resizeView((int) (DEFAULT_SIZE.y * scale));
    }
}
