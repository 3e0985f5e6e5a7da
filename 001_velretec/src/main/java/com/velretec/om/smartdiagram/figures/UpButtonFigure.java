/*
 * Paints the rounded "up" button with an icon and a localized label, using a different fill when
 * disabled and an inner outline when selected. Selection changes trigger a repaint only when the
 * stored flag differs from the new one.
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
 * Button "up" figure.
 *
 */
public class UpButtonFigure extends Figure {

	private boolean selected;
	private static final Image upIcon = ImageLoader.getImage("icons/om/up16.png");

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
		g.setBackgroundColor(isEnabled() ? ColorPalette.BUTTON_BACKGROUND : ColorPalette.BUTTON_DISABLED_BACKGROUND);
		g.fillRoundRectangle(getBounds(), 10, 10);
		// The icon is drawn 5 px in from the top-left; the label below is placed 24 px right of
		// the corner so it follows the icon.
		g.drawImage(upIcon, getLocation().x + 5, getLocation().y + 5);
		g.setFont(FontCache.getFont("Verdana", 8, SWT.NORMAL)); //$NON-NLS-1$
		// The button label text
		final String label = Messages.window_smartdiagram_btnLblInUp;
		final Point labelLocation = getLocation().getCopy();
		labelLocation.translate(24, 7);
		g.drawString(label, labelLocation);
		if (selected) {
			g.setForegroundColor(ColorConstants.black);
			// The copy is shrunk, not the live bounds, so the figure's own bounds stay untouched;
			// a 90x30 box at (10, 10) is outlined as 88x28 at (11, 11).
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
		// Only a real change repaints: true ^ false gives true, while setting the same value again
		// gives false and does nothing.
		final boolean changed = selected ^ newValue;
		selected = newValue;
		if (changed) {
			repaint();
		}
	}
}
