package com.velretec.om.smartdiagram.figures;

import com.velretec.om.utils.ColorPalette;
import com.velretec.om.utils.FontCache;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.SWT;

/**
 * Label figure.
 * 
 */
public class LabelFigure extends Figure {

	private String text;
	private boolean active;

	/**
	 * Instantiates a new LabelFigure.
	 */
	public LabelFigure() {
		// Starts empty rather than null so painting before setText draws nothing.
		text = ""; //$NON-NLS-1$
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.draw2d.Figure#paintFigure(org.eclipse.draw2d.Graphics)
	 */
	@Override
	protected void paintFigure(final Graphics g) {
		if (active) {
			g.setForegroundColor(ColorPalette.LABEL_ACTIVE);
		} else {
			g.setForegroundColor(ColorPalette.LABEL_INACTIVE);
		}
		g.setFont(FontCache.getFont("Verdana", 8, SWT.NORMAL)); //$NON-NLS-1$
		g.drawString(text, getLocation());
	}

	/**
	 * @return the active flag.
	 */
	public boolean getActive() {
		return active;
	}

	/**
	 * Sets active flag.
	 * 
	 * @param newValue
	 *            new value for active
	 */
	public void setActive(final boolean newValue) {
		// Repaints only on a real change of the active flag.
		final boolean changed = active ^ newValue;
		active = newValue;
		if (changed) {
			repaint();
		}
	}

	/**
	 * Sets text.
	 * 
	 * @param newValue
	 *            new label text
	 */
	public void setText(final String newValue) {
		// Does not repaint; the new text shows on the next repaint.
		text = newValue;
	}
}
