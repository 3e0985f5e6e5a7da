/*
 * Paints a filled, outlined diamond whose corners are the edge midpoints of the bounds, with a
 * centred label, and accepts clicks only inside that diamond. Text set on the figure goes to the
 * label, and computeDiamondSize derives a clamped size from the preferred width.
 */
package com.velretec.scriptbuilder.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;

/**
 * A diamond-shaped figure with a centred label
 */
public class DiamondFigure extends TooltipFigure
{
	private final Label	label;
	private static final int MAX_WIDTH = 300;
	private static final int MAX_HEIGHT = 220;

	public DiamondFigure()
	{
		setBackgroundColor(ColorConstants.blue);
		setForegroundColor(ColorConstants.gray);
		label = new Label();
		label.setBackgroundColor(ColorConstants.white);
		label.setForegroundColor(ColorConstants.white);
		
		label.setFont(font);
		GridLayout layout = new GridLayout();
		layout.marginWidth = 15;
		setLayoutManager(layout);
		add(label);
		setConstraint(label, new GridData(GridData.FILL_BOTH));
	}	
	
	@Override
	public boolean containsPoint(int x, int y)
	{
		if ( !super.containsPoint(x, y) )
		{
			return false;
		}
		
		Rectangle bounds = getBounds();
		int newX = x - bounds.x; //repositioned x coordinate
		int newY = y - bounds.y; //repositioned y coordinate
		double base2heightRatio = 1.0 * bounds.height / bounds.width;
		
		// Scaling x by height/width turns each diamond edge into a line. For 100x60 bounds the
		// centre (50,30) gives 60, within [30,90], and 0, within [-30,30], so it is inside; the
		// corner (0,0) fails 0 >= 30.
		if (newX * base2heightRatio + newY >= bounds.height * 0.5d &&
				newX * base2heightRatio + newY <= 1.5d * bounds.height &&
				-base2heightRatio * newX + newY >= -0.5d * bounds.height &&
				-base2heightRatio * newX + newY <= 0.5d * bounds.height)
		{
			return true;
		}
		
		return false;
	}

	@Override
	protected void paintFigure(Graphics graphics)
	{
		graphics.setAntialias(SWT.ON);
		
		final Rectangle r = getBounds().getCopy();
		// The corners are built relative to (0,0), so the graphics is shifted to the figure
		// location and shifted back at the end so that later painting is not offset.
		graphics.translate(getLocation());
		graphics.setLineWidth(3);
		final PointList outline = new PointList();
		outline.addPoint(r.width / 2, 0);
		outline.addPoint(r.width, r.height / 2);
		outline.addPoint(r.width / 2, r.height);
		outline.addPoint(0, r.height / 2);
		graphics.fillPolygon(outline);
		graphics.drawPolygon(outline);
		graphics.translate(getLocation().getNegated());
	}

	@Override
	public void setText(String s)
	{
		label.setText(s);
	}

	/**
	 * Compute the size of the display label within the button
	 * 
	 * @return the label size
	 */
	public Dimension computeDiamondSize()
	{
		final Dimension size = this.getPreferredSize(-1, -1);
		size.width = size.width + 10;
		// The height follows the padded width, not the preferred height. A preferred width of 90
		// gives 100x60, and 400 gives 410x246, which is clamped to 300x220.
		size.height = (int)(0.6 * size.width);

		if(size.width < 30)
		{
			size.width = 30;
		}
		if(size.height < 30)
		{
			size.height = 30;
		}
		if(size.width > MAX_WIDTH)
		{
			size.width = MAX_WIDTH;
		}
		if(size.height > MAX_HEIGHT)
		{
			size.height = MAX_HEIGHT;
		}
		
		return size;
	}
}
