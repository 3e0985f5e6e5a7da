/*
 * Puts the schedule chart onto an SWT canvas whose paint, mouse-move and mouse listeners call back
 * into this object. Mouse moves inside the plot area become a column index and a raw value for the
 * hint. Redraws go to the canvas, while cursor changes go to the parent.
 */
package com.velretec.om.dialogs.scheduler;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ScheduleChart extends ScheduleChartBase {

	
	private final Composite parent;
	private final Canvas canvas;
	
	
	public ScheduleChart(Composite parent) {
		
		this.parent = parent;
				
		canvas = new Canvas(parent, SWT.NO_BACKGROUND);
		
		GridData data = new GridData(GridData.FILL_BOTH);
		canvas.setLayoutData(data);
		
		canvas.addPaintListener(new ChartPaintListener(this));
		canvas.addMouseMoveListener(new ChartMouseMoveListener(this));
		canvas.addMouseListener(new ChartMouseListener(this));
	}
	
	
	@Override
	public void handleMouseMove(MouseEvent event) {

		super.handleMouseMove(event);
		
		
		// One pixel taller because Rectangle.contains excludes the bottom edge, so y = bounds.y +
		// bounds.height still counts as inside.
		Rectangle rect = new Rectangle(bounds.x, bounds.y, bounds.width, bounds.height + 1);
		if (!rect.contains(event.x, event.y)) {

			clearSelection();
			return;
		}
		
		hoverX = event.x;
		hoverY = event.y;
		
		int normalizedX = event.x - bounds.x;
		// Y is flipped so the bottom edge maps to 0; e.g. y = 144 with bounds y 60 and height 168
		// gives 84, which valueY turns into half the max raw value.
		int normalizedY = bounds.height - (event.y - bounds.y);
		
		int valueX = (int) ((float) normalizedX / (float) bounds.width * getColumnCount());
		int valueY = (int) ((float) normalizedY / (float) bounds.height * ScheduleCodec.getMaxRawValue());

		setRangeStart(valueX);
		setRangeEnd(valueY);
	}
	
	
	@Override
	public Control getControl() {
	
		return parent;
	}
	
	
	@Override
	public void redraw() {
		
		canvas.redraw();
	}
	
	
	@Override
	public void redrawRegion(int x, int y, int width, int height, boolean all) {

		canvas.redraw(x, y, width, height, all);
	}


	@Override
	public void setCursor(Cursor cursor) {

		getControl().setCursor(cursor);
	}
}
