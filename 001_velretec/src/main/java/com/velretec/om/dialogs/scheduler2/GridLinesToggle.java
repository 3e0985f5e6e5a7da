/*
 * Draws a checkbox below the chart that mirrors the model's editable flag, and while that flag is
 * set also draws horizontal lines across the chart every 24 px. A left click inside the cached hit
 * area flips the flag and redraws, and the next paint reflects the change in both the box and the
 * lines.
 */
package com.velretec.om.dialogs.scheduler2;

import com.velretec.Messages;
import com.velretec.om.dialogs.scheduler.ScheduleChartBase;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class GridLinesToggle extends SchedulerPart
{
	private final int padding = 4;
	private final int boxSize = 10;

	/**
	 * Empty until the first paint, so clicks before then match nothing; once set it is never
	 * recomputed.
	 */
	private Rectangle hitArea = new Rectangle(0, 0, 0, 0);

	public GridLinesToggle(ScheduleChartBase model)
	{
		super(model);
	}

	@Override
	public void paint(GC gc)
	{
		// checkbox
		drawCheckbox(gc);

		if (!model.isEditable())
		{
			return;
		}

		// grid lines
		int rowHeight = 24;
		gc.setLineWidth(1);
		gc.setForeground(SchedulerColors.lightTextColor);
		// Lines start at the top edge and step 24 px while above the bottom edge; height 100 gives
		// offsets 0, 24, 48, 72 and 96.
		for (int rowY = model.bounds.y; rowY < model.bounds.y + model.bounds.height; rowY += rowHeight)
		{
			gc.drawLine(model.bounds.x, rowY, model.bounds.x + model.bounds.width, rowY);
		}
	}

	private void drawCheckbox(GC gc)
	{
		// Sits 45 px below the chart, between the resolution heading row (45 - 2) and the
		// HourCheckboxGrid button row (45 + 5).
		int y = model.bounds.y + model.bounds.height + 45;
		int x = model.bounds.x + 0;

		int borderWidth = 2;

		Rectangle bounds = new Rectangle(x, y, boxSize, boxSize);

		gc.setLineWidth(borderWidth);
		gc.setForeground(SchedulerColors.outlineColor);

		if (model.isEditable())
		{
			gc.setBackground(SchedulerColors.checkedFillColor);
			gc.fillRectangle(bounds);
		}
		else
		{
			gc.setBackground(SchedulerColors.uncheckedFillColor);
		}

		gc.drawRectangle(bounds);

		gc.setForeground(SchedulerColors.textColor);
		String label = Messages.window_scheduler_drawLinesCheckLbl;
		gc.drawString(label, x + boxSize + padding, y - 2, true);

		Point d = gc.stringExtent(label);

		if (hitArea.width == 0)
		{
			// Covers the box and its label, widened by the border width above and below.
			hitArea = new Rectangle(x, y - borderWidth, d.x + boxSize + padding, boxSize + borderWidth * 2);
		}
	}

	@Override
	public boolean hitTest(MouseEvent e)
	{
		if (super.hitTest(e))
		{
			return true;
		}

		return hitArea.contains(e.x, e.y);
	}

	@Override
	public void mouseDown(MouseEvent e)
	{
		super.mouseDown(e);

		if (e.button != 1)
		{
			return;
		}

		if (hitArea.contains(e.x, e.y))
		{
			model.setEditable(!model.isEditable());
			model.redraw();
			return;
		}
	}
}
