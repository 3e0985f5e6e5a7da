/*
 * Draws 24 hour checkboxes, one centered in each hour column under the chart, plus an all-or-none
 * button below them. A box is checked when its hour is in the model's disabled rows, and each
 * paint records the box and button bounds that hitTest and mouseDown use. Clicking a box toggles
 * that hour in the array; clicking the button replaces the array with every hour or with none,
 * then redraws.
 */
package com.velretec.om.dialogs.scheduler2;

import com.velretec.Messages;
import com.velretec.om.dialogs.scheduler.ScheduleChartBase;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class HourCheckboxGrid extends SchedulerPart
{
	private final int boxSize = 10;
	private final List<Rectangle> cellBounds = new ArrayList<Rectangle>();

	private Rectangle buttonBounds = new Rectangle(0, 0, 0, 0);
	/**
	 * Changes only on button clicks, so toggling single boxes leaves it and the button label as
	 * they were.
	 */
	private boolean allChecked = false;
	private String buttonLabel = Messages.window_scheduler_checkAllHourBtnLbl;

	private int buttonX;
	/**
	 * Shared between rows: it holds the checkbox row during the loop, then the button row.
	 */
	private int rowY;

	public HourCheckboxGrid(ScheduleChartBase model)
	{
		super(model);
	}

	@Override
	public void paint(GC gc)
	{
		rowY = model.bounds.y + model.bounds.height + 20;
		int borderWidth = 2;
		// Width 480 gives w 20 and h 18, so each 10 px box starts (18 - 10) / 2 = 4 px into its
		// column.
		int w = model.bounds.width / 24;
		int h = w * 1 - 2;

		for (int hi = 0; hi < 24; hi++)
		{
			boolean isChecked = ArrayUtils.contains(model.getDisabledRows(), hi);
			int x = model.bounds.x + w * hi + (h - boxSize) / 2;

			Rectangle bounds = new Rectangle(x, rowY, boxSize, boxSize);

			gc.setLineWidth(borderWidth);
			gc.setForeground(SchedulerColors.outlineColor);

			if (isChecked)
			{
				gc.setBackground(SchedulerColors.checkedFillColor);
				gc.fillRectangle(bounds);
			}
			else
			{
				gc.setBackground(SchedulerColors.uncheckedFillColor);
			}

			gc.drawRectangle(bounds);

			// Bounds are recorded on every paint, and the list index equals the hour. Hit
			// areas extend one border width above and below the box.
			if (cellBounds.size() < 24)
			{
				cellBounds.add(hi, new Rectangle(x, rowY - borderWidth, boxSize, boxSize + borderWidth * 2));
			}
			else
			{
				cellBounds.set(hi, new Rectangle(x, rowY - borderWidth, boxSize, boxSize + borderWidth * 2));
			}
		}

		// The button sits 220 px in from the chart's left edge and 50 px below the chart.
		buttonX = model.bounds.x + 220;
		rowY = model.bounds.y + model.bounds.height + 45 + 5;
		buttonBounds = drawButton(gc, buttonX, rowY, buttonLabel);
	}

	/**
	 * Pads the label's text extent by 4 px on each side, fills and outlines that box, and returns
	 * it as the button's hit area.
	 */
	private Rectangle drawButton(GC gc, int x, int y, String label)
	{
		gc.setLineWidth(1);

		Point d = gc.stringExtent(label);

		gc.setBackgroundPattern(ScheduleChartBase.uncheckedPattern);

		int padding = 4;
		int radius = 1;
		Rectangle rect = new Rectangle(x - padding, y - padding, d.x + padding * 2, d.y + padding * 2);
		gc.fillRectangle(x - padding, y - padding, d.x + padding * 2, d.y + padding * 2);
		gc.setForeground(SchedulerColors.popupBorderColor);
		gc.drawRoundRectangle(rect.x, rect.y, rect.width, rect.height, radius, radius);
		gc.setForeground(SchedulerColors.labelTextColor);
		gc.drawString(label, x, y, true);

		return rect;
	}

	@Override
	public boolean hitTest(MouseEvent e)
	{
		if (super.hitTest(e))
		{
			return true;
		}

		if (buttonBounds.contains(e.x, e.y))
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

		if (buttonBounds.contains(e.x, e.y))
		{
			if (!allChecked)
			{
				// Hours 0 to 23 all become disabled rows.
				int[] newRows = new int[24];

				for (int i = 0; i < newRows.length; i++)
				{
					newRows[i] = i;
				}

				model.setDisabledRows(newRows);

				buttonLabel = Messages.window_scheduler_uncheckAllHourBtnLbl;

				model.redraw();

				allChecked = true;
			}
			else
			{
				int[] newRows = new int[] {};

				model.setDisabledRows(newRows);

				buttonLabel = Messages.window_scheduler_checkAllHourBtnLbl;

				model.redraw();

				allChecked = false;
			}

			return;
		}

		// ArrayUtils returns new arrays, so the result must be set back; e.g. rows {2, 5} become
		// {2} on a click of hour 5 and {2, 5, 7} on a click of hour 7.
		for (int i = 0; i < cellBounds.size(); i++)
		{
			Rectangle bounds = cellBounds.get(i);

			if (bounds.contains(e.x, e.y))
			{
				int[] currentRows = model.getDisabledRows();
				int[] newRows;

				if (ArrayUtils.contains(currentRows, i))
				{
					newRows = ArrayUtils.removeElement(currentRows, i);
				}
				else
				{
					newRows = ArrayUtils.add(currentRows, i);
				}

				model.setDisabledRows(newRows);
				model.redraw();
				return;
			}
		}
	}
}
