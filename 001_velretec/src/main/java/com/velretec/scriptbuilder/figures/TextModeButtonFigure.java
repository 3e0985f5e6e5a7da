/*
 * Paints the text-mode button as a rounded rectangle in fillColor with a script icon, a localized
 * caption and a black outline while selected.
 */
package com.velretec.scriptbuilder.figures;

import com.velretec.Messages;
import com.velretec.om.utils.ImageLoader;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;

public class TextModeButtonFigure extends SelectableFigure
{
	private static Image icon = ImageLoader.loadImage("icons/om/script16.png"); //$NON-NLS-1$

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
		
		// The static icon is loaded again from the same path on each paint, before it is drawn at
		// (8,11) from the location.
		icon = ImageLoader.loadImage("icons/om/script16.png"); //$NON-NLS-1$
		graphics.drawImage(icon, getLocation().x + 8, getLocation().y + 11);
		
		graphics.setFont(font);
		// The caption starts at x offset 30 so it sits to the right of the icon, instead of at 6
		// as in the other buttons.
		graphics.drawString(Messages.window_scripteditor_btnLblTextMode, getLocation().getCopy().translate(30, 12));
			
		if(selected)
		{
			graphics.setForegroundColor(ColorConstants.black);
			graphics.drawRoundRectangle(getBounds().getCopy().shrink(1, 1), 10, 10);
		}
	}
}


/* EOF */
