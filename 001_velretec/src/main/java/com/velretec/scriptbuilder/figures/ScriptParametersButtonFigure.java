/*
 * Paints the script-parameters button as a rounded rectangle filled with the inherited fillColor,
 * with a localized caption and a black border while selected.
 */
package com.velretec.scriptbuilder.figures;

import com.velretec.Messages;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.SWT;

public class ScriptParametersButtonFigure extends SelectableFigure
{
	@Override
	protected void paintFigure(Graphics graphics)
	{
		// Antialias
		graphics.setAntialias(SWT.ON);

		// Set line width
		graphics.setLineWidth(2);

		// Set line color
		graphics.setForegroundColor(ColorConstants.black);

		// Set fill color
		graphics.setBackgroundColor(fillColor);
		
		// Fill the rectangle
		graphics.fillRoundRectangle(getBounds(), 10, 10);
		
		graphics.setFont(font);
		// The caption is placed at a fixed (6,12) from the location, so it does not adapt to the
		// button size.
		graphics.drawString(Messages.window_scripteditor_btnLblScriptParameters, getLocation().getCopy().translate(6, 12));
			
		// selected is the flag that setSelected updates, and that method repaints only when the
		// value changes.
		if(selected)
		{
			graphics.setForegroundColor(ColorConstants.black);
			graphics.drawRoundRectangle(getBounds().getCopy().shrink(1, 1), 10, 10);
		}
	}
}


/* EOF */
