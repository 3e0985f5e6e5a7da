package com.velretec.scriptbuilder.figures;

import com.velretec.om.utils.ColorPalette;
import com.velretec.om.utils.FontCache;

import org.eclipse.draw2d.Figure;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

/**
 * Base for figures with a selected state. Subclasses draw the selection themselves.
 */
public abstract class SelectableFigure extends Figure
{
	protected boolean				selected;
	/**
	 * Subclasses fill their shape with this colour.
	 */
	protected Color					fillColor	= ColorPalette.selectionFill;
	protected static final Font font = FontCache.getFont("Neo Sans Pro", 8, SWT.NORMAL); //$NON-NLS-1$

	/**
	 * @return the selected
	 */
	public boolean isSelected()
	{
		return selected;
	}

	/**
	 * @param selected the selected to set
	 */
	public void setSelected(boolean selected)
	{
		// XOR of two booleans is true only when they differ, so a repaint happens only on a real
		// change.
		final boolean changed = this.selected ^ selected; // bitwise XOR to discover if the value is different from before

		this.selected = selected;

		if (changed)
		{
			this.repaint();
		}
	}

}


/* EOF */
