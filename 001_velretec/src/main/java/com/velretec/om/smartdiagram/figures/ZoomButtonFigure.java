package com.velretec.om.smartdiagram.figures;

import com.velretec.om.utils.ColorPalette;
import com.velretec.om.utils.ImageLoader;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;

/**
 * The button figure for zooming.
 * 
 */
public class ZoomButtonFigure extends Figure {

	/** Zoom in icon. */
	private static final Image zoomInIcon = ImageLoader
			.getImage("icons/om/zoom_in24.png");

	/** Zoom out icon. */
	private static final Image zoomOutIcon = ImageLoader
			.getImage("icons/om/zoom_out24.png");

	/** Zoom in flag. */
	private boolean zoomIn;
	/** Selected state flag. */
	private boolean selected;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.draw2d.Figure#paintFigure(org.eclipse.draw2d.Graphics)
	 */
	@Override
	protected void paintFigure(final Graphics g) {
		// Unlike the labelled buttons, the background does not depend on the enabled state.
		g.setAntialias(SWT.ON);
		g.setLineWidth(2);
		g.setBackgroundColor(ColorPalette.BUTTON_BACKGROUND);
		g.fillRoundRectangle(getBounds(), 10, 10);
		// The icon chosen by zoomIn is drawn 2 px right and 1 px down from the top-left corner.
		g.drawImage(zoomIn ? zoomInIcon : zoomOutIcon, getLocation().x + 2,
				getLocation().y + 1);
		if (selected) {
			// The outline uses whatever foreground colour the Graphics currently holds.
			g.drawRoundRectangle(getBounds().getCopy().shrink(1, 1), 10, 10);
		} else {
			g.setForegroundColor(ColorPalette.BUTTON_FOREGROUND);
		}
	}

	/**
	 * Sets zoom in.
	 * 
	 * @param newValue
	 *            new value for zoom in
	 */
	public void setZoomIn(final boolean newValue) {
		// Does not repaint; the other icon appears on the next repaint.
		zoomIn = newValue;
	}

	/**
	 * @return selected state
	 */
	public boolean getSelected() {
		return selected;
	}

	/**
	 * Sets selected.
	 * 
	 * @param newValue
	 *            new value for selected
	 */
	public void setSelected(final boolean newValue) {
		// Repaints only when the selected state actually flips.
		final boolean changed = selected ^ newValue;
		selected = newValue;
		if (changed) {
			repaint();
		}
	}
}
