/*
 * Draws the hour numbers 0 to 23 centered in 24 equal columns under the chart and records each
 * label's bounds. A left click on a label opens a dialog with that hour's four quarter values,
 * read through the model's scaleValue; on OK they are converted back and written one cell each,
 * then the chart redraws.
 */
package com.velretec.om.dialogs.scheduler2;

import com.velretec.om.dialogs.SchedulerHourValuesDialog;
import com.velretec.om.dialogs.scheduler.ScheduleChartBase;
import com.velretec.om.dialogs.scheduler.ScheduleCodec;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class HourSelector extends SchedulerPart
{
	private final List<Rectangle> cellBounds = new ArrayList<Rectangle>();

	public HourSelector(ScheduleChartBase model)
	{
		super(model);
	}

	@Override
	public void paint(GC gc)
	{
		gc.setForeground(SchedulerColors.hourLabelColor);
		int borderWidth = 2;
		int y = model.bounds.y + model.bounds.height + 2;
		gc.setLineWidth(borderWidth);

		int w = model.bounds.width / 24;
		// Column width less 2, used both to center the label and as the hit width.
		int h = w * 1 - 2;

		// Cleared first so the size check below always passes and the bounds follow the current
		// layout.
		cellBounds.clear();
		for (int hi = 0; hi < 24; hi++)
		{
			String txt = "" + hi;
			Point d = gc.stringExtent(txt);
			// Width 480 gives w 20 and h 18; a label 8 px wide starts (18 - 8) / 2 = 5 px into its
			// column.
			int hx = model.bounds.x + w * hi + (h - d.x) / 2;

			gc.drawString(txt, hx, y, true);

			// Bounds are recorded again on every paint; the list index equals the hour.
			if (cellBounds.size() < 24)
			{
				cellBounds.add(hi, new Rectangle(hx, y, h, d.y));
			}
		}
	}

	@Override
	public boolean hitTest(MouseEvent e)
	{
		if (super.hitTest(e))
		{
			return true;
		}

		for (Rectangle bounds : cellBounds)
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

		for (int i = 0; i < cellBounds.size(); i++)
		{
			Rectangle bounds = cellBounds.get(i);

			if (bounds.contains(e.x, e.y))
			{
				if (editHour(i))
				{
					model.redraw();
				}
				return;
			}
		}
	}

	/**
	 * Hour h owns cells h*4 to h*4+3, so hour 3 edits cells 12 to 15; returns true only when the
	 * dialog closes with OK.
	 */
	private boolean editHour(int hour)
	{
		String[] labels = new String[4];
		float[] values = new float[4];

		labels[0] = hour + ":00 - " + hour + ":14";
		labels[1] = hour + ":15 - " + hour + ":29";
		labels[2] = hour + ":30 - " + hour + ":44";
		labels[3] = hour + ":45 - " + hour + ":59";

		for (int i = 0; i < values.length; i++)
		{
			float value = model.scaleValue(hour * 4 + i);
			values[i] = value;
		}

		SchedulerHourValuesDialog dlg = new SchedulerHourValuesDialog(model.getControl().getShell(), labels, values);
		dlg.setPrecision(model.getDecimalPlaces());
		dlg.create();
		if (dlg.open() == Window.OK)
		{
			values = dlg.getValues();

			// The four writes are bracketed by suspendUpdates and resumeUpdates, the same pair
			// SelectionApplier uses around a press and drag.
			model.suspendUpdates();

			for (int i = 0; i < values.length; i++)
			{
				float value = values[i];
				// Converts the shown value back to the encoded range and truncates it; the middle of
				// min..max maps to half of the encoded max.
				value = (value - model.getMinValue()) / (model.getMaxValue() - model.getMinValue()) * ScheduleCodec.getMaxEncodedValue();
				model.fillCells(hour * 4 + i, (int) value, 1);
			}

			model.resumeUpdates();

			return true;
		}

		return false;
	}
}
