/*
 * Draws a resolution heading and three round options near the chart's lower right corner, and
 * fills the option whose value equals the model's cell span. A left click on an option sets that
 * cell span and redraws; option bounds are recorded on the first paint only.
 */
package com.velretec.om.dialogs.scheduler2;

import com.velretec.Messages;
import com.velretec.om.dialogs.scheduler.ScheduleChartBase;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class ResolutionSelector extends SchedulerPart
{
	private final int padding = 4;
	private final int boxSize = 10;

	private final List<Rectangle> optionBounds = new ArrayList<Rectangle>();

	/**
	 * Parallel to resolutionLabels and optionBounds, giving cells per step, so 4 cells read as one
	 * hour; a span outside these values leaves every option unfilled.
	 */
	private final int[] resolutions = new int[] { 1, 2, 4 };
	private final String[] resolutionLabels = new String[] { "15 min", "30 min", "1 h" };

	public ResolutionSelector(ScheduleChartBase model)
	{
		super(model);
	}

	@Override
	public void paint(GC gc)
	{
		int x = model.bounds.x + model.bounds.width - 60;
		int y = model.bounds.y + model.bounds.height + 45 - 2;

		int borderWidth = 2;

		// Antialiasing is restored at the end so later parts draw with the caller's setting.
		int oldAntialias = gc.getAntialias();
		gc.setAntialias(SWT.ON);

		gc.drawString(Messages.window_scheduler_resolutionLbl, x, y, true);

		// Options start one font line plus 5 px under the heading and step 16 px apart.
		y += gc.getFontMetrics().getHeight() + 5;
		for (int i = 0; i < 3; i++)
		{
			String resolutionLabel = resolutionLabels[i];
			boolean resolutionActive = model.getCellSpan() == resolutions[i];

			gc.setLineWidth(borderWidth);
			gc.setForeground(SchedulerColors.outlineColor);

			if (resolutionActive)
			{
				gc.setBackground(SchedulerColors.checkedFillColor);
				gc.fillOval(x, y, boxSize, boxSize);
			}
			else
			{
				gc.setBackground(SchedulerColors.uncheckedFillColor);
			}

			gc.drawOval(x, y, boxSize, boxSize);

			gc.setForeground(SchedulerColors.resolutionLabelColor);
			gc.drawString(resolutionLabel, x + boxSize + padding, y - 2, true);

			Point d = gc.stringExtent(resolutionLabel);

			if (optionBounds.size() < 3)
			{
				// Covers the circle and its label, one border width above and below; kept from the
				// first paint even if the layout later changes.
				optionBounds.add(i, new Rectangle(x, y - borderWidth, d.x + boxSize + padding, boxSize + borderWidth
						* 2));
			}

			y += 16;
		}

		gc.setAntialias(oldAntialias);
	}

	@Override
	public boolean hitTest(MouseEvent e)
	{
		if (super.hitTest(e))
		{
			return true;
		}

		for (Rectangle bounds : optionBounds)
		{
			if (bounds.contains(e.x, e.y))
			{
				return true;
			}
		}

		return false;
	}

	@Override
	public void mouseDown(MouseEvent e)
	{
		super.mouseDown(e);

		if (e.button != 1)
		{
			return;
		}

		for (int i = 0; i < optionBounds.size(); i++)
		{
			Rectangle bounds = optionBounds.get(i);

			if (bounds.contains(e.x, e.y))
			{
				model.setCellSpan(resolutions[i]);
				model.redraw();
				return;
			}
		}
	}
}
