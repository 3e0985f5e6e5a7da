/*
 * Horizontal strip of page thumbnails for the UI simulator, drawn by hand on a double-buffered SWT
 * composite. The page images, the selected index and a horizontal scroll offset form the shared
 * state. StripPaintListener calls paint to draw them, StripMouseListener turns a click into a page
 * through pageAt and selectPage, and mouseMove drags the offset. selectPage notifies listeners
 * under PAGE_INDEX_PROPERTY and recentres the strip; size changes go through Display.syncExec.
 */
package com.velretec.vb.simulator;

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

public class PageStrip extends Composite implements MouseMoveListener {

	protected static final String PAGE_INDEX_PROPERTY = "PageIndex";
	private static final int ITEM_WIDTH = 56;
	private static final int ITEM_PADDING = 20;
	public static final Point DEFAULT_SIZE = new Point(480, 96);

	private List<Image> pages = new LinkedList<Image>();
	private Image background = null;
	private int selectedIndex = 0;
	/**
	 * Horizontal shift of all slots in pixels; clampScrollOffset keeps it between zero and minus
	 * the part of the slots that overflows the width.
	 */
	int scrollOffset = 0;
	int width = DEFAULT_SIZE.x;
	int height = DEFAULT_SIZE.y;
	/**
	 * Set on mouse down to scrollOffset minus the press x, so adding the current x while dragging
	 * gives the start offset plus the distance moved.
	 */
	int dragOffset;
	int mouseDownX = 0;
	/**
	 * Multiplies the item width and padding; each slot spans the width plus padding on both sides,
	 * which is 96 pixels at scale 1.
	 */
	private float scale = 1;

	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public PageStrip(Composite parent, int width) {
		super(parent, SWT.DOUBLE_BUFFERED);
		this.width = width;
		initLayout();
	}

	/**
	 * A null list keeps the current pages. If the index equals the current selection, selectPage
	 * fires no event and schedules no redraw.
	 */
	public void setPages(List<Image> pages, int pageIndex) {
		if (pages != null)
			this.pages = pages;
		selectPage(pageIndex);
	}

	private void initLayout() {
		setLayout(new GridLayout(1, true));
		setLayoutData(new GridData(width, height));
		addPaintListener(new StripPaintListener(this));
		addMouseListener(new StripMouseListener(this));
		addMouseMoveListener(this);
	}

	@Override
	public void mouseMove(MouseEvent e) {
		if ((e.stateMask & SWT.BUTTON1) == 0)
			return;

		scrollOffset = dragOffset + e.x;
		clampScrollOffset();

		redraw();
	}

	private void clampScrollOffset() {
		// Example at scale 1 with 10 pages and width 480: all is 960 and min is -480, so the
		// offset stays within -480..0. When the pages fit, min is 0 and the strip cannot scroll.
		final int all = pages.size() * (getItemWidth() + getItemPadding() * 2);
		int min = width < all ? width - all : 0;
		if (scrollOffset < min)
			scrollOffset = min;
		if (scrollOffset > 0)
			scrollOffset = 0;
	}

	void paint(PaintEvent event) {
		final GC gc = event.gc;
		gc.setAdvanced(true);
		gc.setForeground(ColorConstants.black);
		gc.setBackground(ColorConstants.black);
		gc.fillRectangle(0, 0, width, height);

		if (background != null)
			gc.drawImage(background, 0, 0);

		int y = getItemPadding();
		for (int i = 0; i < pages.size(); i++) {
			// The selected page is drawn fully opaque and the others at alpha 100 of 255; this is
			// the only marker of the selection.
			final int alpha = (i == selectedIndex) ? 255 : 100;
			int x = scrollOffset + i * (getItemWidth() + getItemPadding() * 2)
					+ getItemPadding();
			Image image = pages.get(i);
			gc.setAlpha(alpha);
			gc.drawImage(image, 0, 0, image.getBounds().width,
					image.getBounds().height, x, y, getItemWidth(),
					getItemWidth());
		}
	}

	/**
	 * With slot 96 and scrollOffset -96, x 250 gives 346 / 96 = 3. The result can lie past the
	 * last page; selectPage ignores such indices.
	 */
	final int pageAt(int x) {
		return (int) Math.floor((x - scrollOffset)
				/ (getItemWidth() + getItemPadding() * 2));
	}

	public void selectPage(int index) {
		if (index < 0)
			return;
		if (index >= pages.size())
			return;
		int prev = selectedIndex;
		if (selectedIndex == index)
			return;

		selectedIndex = index;
		// Listeners get the old and new index before the scroll offset is recomputed and the strip
		// redrawn.
		changeSupport.firePropertyChange(PAGE_INDEX_PROPERTY, prev,
				selectedIndex);
		// Centers the selected slot. At scale 1, width 480, index 3: -288 + 240 - 48 = -96, then
		// clamped.
		scrollOffset = -selectedIndex
				* (getItemWidth() + getItemPadding() * 2) + width / 2
				- (getItemWidth() + getItemPadding() * 2) / 2;
		clampScrollOffset();
		// syncExec runs the redraw on the UI thread and blocks the caller until it is done.
		Display.getDefault().syncExec(new SelectRedrawTask(this));
	}

	private int getItemWidth() {
		return (int) (ITEM_WIDTH * scale);
	}

	private int getItemPadding() {
		return (int) (ITEM_PADDING * scale);
	}

	public void addChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removeChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public void setWidth(final int width) {
		Display.getDefault().syncExec(new SetWidthTask(this, width));
	}

	private void setHeight(int height) {
		Display.getDefault().syncExec(new SetHeightTask(this, height));
	}

	public void setStripImage(Image image) {
		background = image;
	}

	public Image getStripImage() {
		return background;
	}

	/**
	 * Only the height is rescaled here; item sizes read scale on each use, so paint and pageAt
	 * pick up the new value at once.
	 */
	public void setScale(float scale) {
		this.scale = scale;
		setHeight((int) (DEFAULT_SIZE.y * scale));
	}
}
