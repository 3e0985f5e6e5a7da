/*
 * Paints either its image, through ImageFigure, or a tooltip-style box with a dark border and
 * text. The text lives in a TextFlow that is never added as a child. paintFigure reads that text
 * and draws it directly, so setText, setTextColor and setTextFont each repaint to show the change.
 */
package com.velretec.scriptbuilder.figures;

import com.velretec.om.utils.ColorCache;
import com.velretec.om.utils.ColorPalette;
import com.velretec.om.utils.FontCache;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.text.TextFlow;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

public class TooltipFigure extends ImageFigure
{
	private final TextFlow	textFlow;
	/**
	 * paintFigure fills and borders the box with these static colours, not with the background and
	 * foreground set in the constructor.
	 */
	private static final Color backgroundColor	= ColorPalette.tooltipBackground;
	private static final Color borderColor		= ColorCache.getColor(18, 18, 18);
	private Color textColor = ColorConstants.lightGray;
	private Font textFont;
	private boolean transparent = false;

	public TooltipFigure()
	{
		setBackgroundColor(ColorConstants.tooltipBackground);
		setForegroundColor(ColorConstants.tooltipForeground);
		setBorder(new MarginBorder(3));
		textFlow = new TextFlow();
		textFlow.setFont(textFont);
		this.setLayoutManager(new StackLayout());
	}

	@Override
	protected void paintFigure(Graphics graphics)
	{
		// When an image is set, the box and the text are both skipped.
		if (this.getImage() != null)
		{
			super.paintFigure(graphics);
			return;
		}

		graphics.setBackgroundColor(backgroundColor);
		graphics.setForegroundColor(borderColor);

		if (!transparent)
		{
			graphics.fillRectangle(getBounds());
			// Taking one off the width and height keeps the one-pixel border inside the bounds.
			graphics.drawRectangle(getBounds().x, getBounds().y, getBounds().width - 1, getBounds().height - 1);
		}

		// The text is placed at (2,2) relative to the figure location, and a transparent figure
		// still draws it.
		graphics.translate(this.getLocation());
		graphics.setForegroundColor(this.textColor);

		// With no font set, the graphics keeps whatever font it already has.
		if (this.textFont != null)
		{
			graphics.setFont(this.textFont);
		}

		graphics.drawText(textFlow.getText(), new Point(2, 2));
	}

	public String getText()
	{
		return textFlow.getText();
	}

	public void setText(String text)
	{
		textFlow.setText(text);
		this.repaint();
	}

	public void setTextColor(Color color)
	{
		this.textColor = color;
		this.repaint();
	}

	public void setTextFont(FontData fontData)
	{
		textFont = FontCache.getFont(fontData);
		this.repaint();
	}

	/**
	 * @return the transparent
	 */
	public boolean isTransparent()
	{
		return transparent;
	}

	/**
	 * @param transparent true if the figure should be transparent, false otherwise
	 */
	public void setTransparent(boolean transparent)
	{
		this.transparent = transparent;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.draw2d.Figure#setFont(org.eclipse.swt.graphics.Font)
	 */
	@Override
	public void setFont(Font f)
	{
		// Storing the font as textFont makes paintFigure use it for the text.
		this.textFont = f;
		super.setFont(f);
	}
}
