/*
 * Draws the chart's x and y axes just outside the plot area, an optional °C unit label above the y
 * axis, and value labels with short tick marks every 24 pixels down from the top.
 */
package com.velretec.om.dialogs.scheduler2;

import com.velretec.om.dialogs.scheduler.ScheduleChartBase;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

public class AxisPainter extends SchedulerPart {

	private final static float tickSpacing = 24;
	private final  boolean showUnit;
	
	public AxisPainter(ScheduleChartBase model,boolean showUnit) {
		
		super(model);
		this.showUnit = showUnit;
	}
	
	
	@Override
	public void paint(GC gc) {
	
		gc.setForeground(SchedulerColors.hourLabelColor);
	
		int offset = 12;
		int thickness = 2;
		
		//	x axis
		gc.setLineWidth(thickness);
		// With a 2-pixel line, the half-thickness shift puts the x axis just below the plot and
		// the y axis just left of it; both run 12 pixels past the far corner.
		gc.drawLine(
			model.bounds.x - thickness, 
			model.bounds.y + model.bounds.height + thickness / 2,
			model.bounds.x + model.bounds.width - thickness + offset, 
			model.bounds.y + model.bounds.height + thickness / 2);
		
		//	y axis
		gc.drawLine(
			model.bounds.x - thickness / 2, 
			model.bounds.y - offset,
			model.bounds.x - thickness / 2, 
			model.bounds.y + model.bounds.height + thickness);


		
		//	unit label
		Point unitString = gc.stringExtent("[°C]");
		int paintX = model.bounds.x - unitString.x - 4;
		int paintY = model.bounds.y - unitString.y / 2 - 16;
	
		gc.setForeground(SchedulerColors.gridLineColor);
		if(showUnit)
		gc.drawString("[°C]", paintX, paintY, true);
		
		
		
		//	ticks
		int segmentCount = (int) (model.bounds.height / tickSpacing + 0.5F);
		for (int i = 0; i < segmentCount; i ++) {

			String format = "0";
			if (model.getMaxValue() <= 100)
				format = "0";
			if (model.getMaxValue() <= 10)
				format = "1";
			if (model.getMaxValue() <= 1)
				format = "2";

			// The top tick shows max, and each lower one drops by (max - min) * 24 / height; e.g.
			// min 0 and max 28 give 28, 24 ... 4.
			float labelValue = model.getMaxValue() - (model.getMaxValue() - model.getMinValue()) * (i * tickSpacing / (float) model.bounds.height);
			// Comma decimal separators from the locale are turned into points.
			String segmentString = String.format("%." + format + "f", labelValue).replace(",", ".");
			Point segmentExtent = gc.stringExtent(segmentString);
			
			paintX = model.bounds.x - segmentExtent.x - 8;
			paintY = model.bounds.y - segmentExtent.y / 2 + (int) (tickSpacing * i);
		
			gc.setForeground(SchedulerColors.gridLineColor);
			gc.drawString(segmentString, paintX, paintY, true);

			gc.drawLine(
				model.bounds.x - 4, 
				model.bounds.y + (int) (tickSpacing * i), 
				model.bounds.x + 0,
				model.bounds.y + (int) (tickSpacing * i));
		}
	}
}
