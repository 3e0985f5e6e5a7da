/*
 * While a hover point is set, draws three text lines below the cursor: the selected days with the
 * time range of the hovered cell group, the current value in the hovered column, and the value
 * matching the cursor height. Every mouse move triggers a redraw so the hint follows the cursor.
 */
package com.velretec.om.dialogs.scheduler2;

import com.velretec.Messages;
import com.velretec.om.dialogs.scheduler.ScheduleChartBase;
import com.velretec.om.dialogs.scheduler.ScheduleCodec;

import java.text.DateFormatSymbols;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;

public class HintPainter extends SchedulerPart {

	private final static int hintOffset = 20;
	
	
	public HintPainter(ScheduleChartBase model) {
		
		super(model);
	}
	
	
	@Override
	public void paint(GC gc) {
		
		if (model.getHoverPoint() == null)
			return;
		
		
		gc.setBackground(SchedulerColors.brightTextColor);
		gc.setForeground(SchedulerColors.separatorColor);
		

		Integer currRangeStart = model.getRangeStart();	
		String rangeS = formatTime(currRangeStart) + "-" + formatTime(currRangeStart + model.getCellSpan());

		Float valueToSet = (float) model.getRangeEnd();
		float currentValue = model.scaleValue(currRangeStart);

		// Scaled the same way as scaleValue so the two numbers are comparable.
		valueToSet = model.getMinValue() + ((model.getMaxValue() - model.getMinValue()) / ScheduleCodec.getMaxRawValue()) * valueToSet;

					// selected days
					DateFormatSymbols symbols = new DateFormatSymbols();
					String selDays = "";
					for (int day : model.getSelectedRows()) {

						// DateFormatSymbols arrays are indexed by Calendar day constants starting
						// at Sunday = 1, so row 0 is Sunday.
						String dayString = symbols.getShortWeekdays()[day + 1];
						if ("N".equals(dayString))
							dayString += "d";
						selDays += ", " + dayString;
					}
					// Each name was prefixed with a comma and space; dropping the first two
					// characters removes the leading separator.
					selDays = selDays.substring(2);

					// value to set
					String strValToSet = String.format("%." + model.getDecimalPlaces() + "f", valueToSet).replace(",", ".")	;

					// current value
					String strCurrentValue = String.format("%." + model.getDecimalPlaces() + "f", currentValue).replace(",", ".");

					int x = model.getHoverPoint().x;
					int y = model.getHoverPoint().y;

					FontMetrics fm = gc.getFontMetrics();

					gc.drawString(selDays + " " + rangeS, x, y + hintOffset);
					gc.drawString(Messages.window_scheduler_currentvalueUnderCursor_HintLbl + " " + strCurrentValue, x, y + hintOffset + fm.getHeight());
					gc.drawString(Messages.window_scheduler_valueToSetUnderCursor_HintLbl + " " + strValToSet, x, y + hintOffset + fm.getHeight() * 2);
	}
	
	
	/**
	 * Snaps to the start of the cell group and counts 15 minutes per column, e.g. 37 with span 4
	 * gives 36, i.e. 9:00, and the end value 41 gives 10:00.
	 */
	private String formatTime(Integer value) {
		
		value /= model.getCellSpan();
		value *= model.getCellSpan();

		int h = value * 15 / 60;
		int m = value * 15 % 60;
		String strMin = String.format("%02d", m);

		return h + ":" + strMin;
	}
	
	
	@Override
	public void mouseDrag(MouseEvent event) {
	
		super.mouseDrag(event);
		model.redraw();
	}
}
