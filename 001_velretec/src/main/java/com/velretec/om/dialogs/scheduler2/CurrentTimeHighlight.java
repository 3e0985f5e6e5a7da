/*
 * Paints one highlight bar at the model's range start and does nothing when that is null; the bar
 * alternates between two colors by hour.
 */
package com.velretec.om.dialogs.scheduler2;

import com.velretec.om.dialogs.scheduler.ScheduleChartBase;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;

public class CurrentTimeHighlight extends BarPainter
{
	public CurrentTimeHighlight(ScheduleChartBase model)
	{
		super(model);
	}

	@Override
	public void paint(GC gc)
	{
		Integer currentTime = model.getRangeStart();

		if (currentTime == null)
		{
			return;
		}

		// Snaps down to a multiple of the cell span, e.g. 7 with span 4 becomes 4.
		currentTime = (currentTime / model.getCellSpan()) * model.getCellSpan();

		Color color = SchedulerColors.highlightColor;

		// hour mod 2
		if ((currentTime / 4) % 2 == 0)
		{
			color = SchedulerColors.highlightDarkColor;
		}

		paintBar(gc, currentTime, color);
	}
}
