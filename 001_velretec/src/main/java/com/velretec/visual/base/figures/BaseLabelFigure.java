package com.velretec.visual.base.figures;

import com.velretec.om.utils.FontCache;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;

/**
 * Base of the script block figures: a rounded box filled with the background colour and outlined
 * in the foreground colour, with the line width the subclass sets before calling super. The text
 * lives in a child figure the subclass adds.
 */
public abstract class BaseLabelFigure extends Figure
{
	protected static final Font font = FontCache.getFont("Neo Sans Pro", 8, SWT.NORMAL); //$NON-NLS-1$

	public abstract void setText(String s);

	@Override
	protected void paintFigure(Graphics graphics)
	{
		graphics.setAntialias(SWT.ON);
		// Shrunk by half the line width so the whole outline stays inside the bounds.
		int inset = Math.max(1, graphics.getLineWidth() / 2 + 1);
		Rectangle r = getBounds().getCopy().shrink(inset, inset);
		graphics.setBackgroundColor(getBackgroundColor());
		graphics.fillRoundRectangle(r, 10, 10);
		graphics.setForegroundColor(getForegroundColor());
		graphics.drawRoundRectangle(r, 10, 10);
	}
}
