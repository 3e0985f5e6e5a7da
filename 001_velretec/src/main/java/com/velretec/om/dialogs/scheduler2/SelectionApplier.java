/*
 * Paints nothing: a left press suspends model updates and applies the selected range, a drag with
 * button 1 held applies it again, and any release resumes updates.
 */
package com.velretec.om.dialogs.scheduler2;

import com.velretec.om.dialogs.scheduler.ScheduleChartBase;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;

public class SelectionApplier extends SchedulerPart
{
	public SelectionApplier(ScheduleChartBase model)
	{
		super(model);
	}

	@Override
	public void paint(GC gc)
	{
	}

	@Override
	public void mouseDrag(MouseEvent e)
	{
		super.mouseDrag(e);

		if ((e.stateMask & SWT.BUTTON1) == 0)
		{
			return;
		}

		applySelection();
	}

	@Override
	public void mouseDown(MouseEvent e)
	{
		super.mouseDown(e);

		if (e.button != 1)
		{
			return;
		}

		model.suspendUpdates();

		applySelection();
	}

	@Override
	public void mouseUp(MouseEvent e)
	{
		model.resumeUpdates();

		super.mouseUp(e);
	}

	private void applySelection()
	{
		Integer rangeStart, rangeEnd;

		rangeStart = model.getRangeStart();
		rangeEnd = model.getRangeEnd();

		if (rangeStart == null || rangeEnd == null)
		{
			return;
		}

		// When disabled rows are set, each listed hour's four cells get rangeEnd in the argument
		// where HourSelector passes a value, e.g. row 3 covers cells 12 to 15; otherwise the
		// aligned span is filled.
		int[] rows = model.getDisabledRows();

		if (rows.length != 0)
		{
			for (int row : rows)
			{
				model.fillCells(row * 4, rangeEnd, 4);
			}
		}
		else
		{
			// align rangeStart to current resolution
			rangeStart = (rangeStart / model.getCellSpan()) * model.getCellSpan();

			model.fillSpan(rangeStart, rangeEnd);
		}

		model.redraw();
	}
}
