/*
 * Base for the chart's drawn parts: each keeps the shared model and paints itself, the mouse hooks
 * do nothing and hitTest returns false unless overridden, and subclasses call super first.
 */
package com.velretec.om.dialogs.scheduler2;

import com.velretec.om.dialogs.scheduler.ScheduleChartBase;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;

public abstract class SchedulerPart
{
	protected ScheduleChartBase model;

	protected SchedulerPart(ScheduleChartBase model)
	{
		this.model = model;
	}

	public abstract void paint(GC gc);

	public void mouseDrag(MouseEvent e)
	{
	}

	public void mouseDown(MouseEvent e)
	{
	}

	public void mouseUp(MouseEvent e)
	{
	}

	public boolean hitTest(MouseEvent e)
	{
		return false;
	}
}
