package com.velretec.scriptbuilder.figures;

import com.velretec.visual.base.figures.BaseLabelFigure;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.text.FlowPage;
import org.eclipse.draw2d.text.TextFlow;

/**
 * A label figure that shows its text centred in a flow page.
 */

public class FlowTextFigure extends BaseLabelFigure
{
	private final TextFlow	textFlow;

	public FlowTextFigure()
	{
		setBackgroundColor(ColorConstants.lightGray);
		setForegroundColor(ColorConstants.lightGray);
		
		// The FlowPage wraps the text within its width, unlike a plain Label.
		FlowPage flowPage = new FlowPage();

		textFlow = new TextFlow();
		
		textFlow.setFont(font);
		textFlow.setBackgroundColor(ColorConstants.black);
		textFlow.setForegroundColor(ColorConstants.black);
		
		// Centring applies to each wrapped line within the page width.
		flowPage.setHorizontalAligment(PositionConstants.CENTER);
		flowPage.add(textFlow);

		// Add the label to put there text
		BorderLayout layout = new BorderLayout();
		setLayoutManager(layout);
		add(flowPage, BorderLayout.CENTER);
	}

	@Override
	public void setText(String s)
	{
		// The text goes to the flow inside the page, so the preferred size follows it.
		textFlow.setText(s);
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
		// A width of 30 gives 50.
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
