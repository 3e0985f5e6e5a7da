/*
 * Base figure that paints an optional image at the top-left of its bounds after the default figure
 * painting, and holds a shared font for its subclasses.
 */
package com.velretec.scriptbuilder.figures;

import com.velretec.om.utils.FontCache;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public abstract class ImageFigure extends Figure
{
	private Image			image;							// the image

	protected static final Font font = FontCache.getFont("Neo Sans Pro", 8, SWT.NORMAL); //$NON-NLS-1$

	/**
	 * @return the image
	 */
	public Image getImage()
	{
		return image;
	}

	/**
	 * @param image the image to set
	 */
	public void setImage(Image image)
	{
		this.image = image;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.draw2d.Figure#paintFigure(org.eclipse.draw2d.Graphics)
	 */
	@Override
	protected void paintFigure(Graphics graphics)
	{
		super.paintFigure(graphics);

		// Without an image only the default figure painting happens; with one, the image is drawn
		// at its own size and not scaled.
		if (image != null)
		{
			graphics.drawImage(image, getBounds().x, getBounds().y);
		}
	}
}
