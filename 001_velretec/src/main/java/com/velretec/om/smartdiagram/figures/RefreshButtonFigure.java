/*
 * Paints a rounded refresh button with an icon and a localized label, and keeps a selected flag
 * that adds an inner outline. The fill depends on whether the figure is enabled, and setSelected
 * repaints only when the flag actually flips.
 */
package com.velretec.om.smartdiagram.figures;

import com.velretec.Messages;
import com.velretec.om.utils.ColorPalette;
import com.velretec.om.utils.FontCache;
import com.velretec.om.utils.ImageLoader;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;

/**
 * Refresh button figure.
 *
 */
public class RefreshButtonFigure extends Figure {

	/** Selected state flag. */
	private boolean selected;

	/** Refresh icon. */
	private static final Image refreshIcon = ImageLoader
			.getImage("icons/om/refresh.png");

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.draw2d.Figure#paintFigure(org.eclipse.draw2d.Graphics)
	 */
	@Override
	protected void paintFigure(final Graphics g) {
		g.setAntialias(SWT.ON);
		g.setLineWidth(2);
		g.setForegroundColor(ColorConstants.black);
		// Disabled buttons are filled with a separate background, so enabling or disabling the
		// figure changes its look on the next paint.
		g.setBackgroundColor(isEnabled() ? ColorPalette.BUTTON_BACKGROUND : ColorPalette.BUTTON_DISABLED_BACKGROUND);
		g.fillRoundRectangle(getBounds(), 10, 10);
		g.drawImage(refreshIcon, getLocation().x + 5, getLocation().y + 5);
		final Point labelLocation = getLocation().getCopy();
		// The label starts 24 px right and 7 px down from the top-left corner, to the right of the
		// icon drawn at offset (5, 5).
		labelLocation.translate(24, 7);
		final String label = Messages.window_smartdiagram_btnLblRefresh; 
		g.setFont(FontCache.getFont("Verdana", 8, SWT.NORMAL)); //$NON-NLS-1$
		g.drawString(label, labelLocation);
		if (selected) {
			g.setForegroundColor(ColorConstants.black);
			// Shrinking by one pixel per side keeps the 2-px outline inside the bounds; bounds of
			// 100x30 at (0, 0) become 98x28 at (1, 1).
			g.drawRoundRectangle(getBounds().getCopy().shrink(1, 1), 10, 10);
		} else {
			g.setForegroundColor(ColorPalette.BUTTON_FOREGROUND);
		}

	}

	/**
	 * @return selected state
	 */
	public boolean getSelected() {
		return selected;
	}

	/**
	 * Sets selected state.
	 *
	 * @param newValue
	 *            new value for selected
	 */
	public void setSelected(final boolean newValue) {
		// XOR is true only when the value changes: false ^ true gives true and repaints, true ^
		// true gives false and skips it.
		final boolean changed = selected ^ newValue;
		selected = newValue;
		if (changed) {
			repaint();
		}
	}
}
