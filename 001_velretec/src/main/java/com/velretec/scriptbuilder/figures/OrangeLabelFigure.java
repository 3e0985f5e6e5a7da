package com.velretec.scriptbuilder.figures;

import com.velretec.visual.base.figures.BaseLabelFigure;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Dimension;

/**
 * A button figure with orange background	
 */
public class OrangeLabelFigure extends BaseLabelFigure
{
	private final Label	label;

	public OrangeLabelFigure()
	{
		setBackgroundColor(ColorConstants.orange);
		setForegroundColor(ColorConstants.gray);
		label = new Label();
		label.setBackgroundColor(ColorConstants.black);
		label.setForegroundColor(ColorConstants.black);
		label.setFont(font);

		// Add the label to put there text
		BorderLayout layout = new BorderLayout();
		setLayoutManager(layout);
		add(label, BorderLayout.CENTER);
	}

	@Override
	public void setText(String s)
	{
		// The text lives in the child label, so the preferred size follows it.
		label.setText(s);
	}

	@Override
	protected void paintFigure(Graphics graphics)
	{
		// Set before super so the base painting uses a 3-pixel line.
		graphics.setLineWidth(3);
		super.paintFigure(graphics);
	}

	/**
	 * Compute the size of the display label within the button
	 * 
	 * @return the label size
	 */
	public Dimension computeLabelSize()
	{
		// Adds 10 to the preferred width, fixes the height at 25 and keeps the width at least 50.
		// A width of 30 gives 50, and a width of 80 gives 90.
		final Dimension size = this.getPreferredSize(-1, -1);
		size.width = size.width + 10;
		size.height = 25;

		if (size.width < 50)
		{
			size.width = 50;
		}
		return size;
	}
}
