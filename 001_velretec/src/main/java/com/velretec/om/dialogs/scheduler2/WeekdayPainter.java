/*
 * Draws seven weekday checkboxes with labels above the plot, Monday first, followed by a
 * select-all button, and turns clicks on them into changes of the chart's day selection. Painting
 * records the hit rectangles that hitTest and mouseDown then read, so clicks act only after a
 * first paint. A box toggles one day and keeps the result as the toggle set. A label restores that
 * set if its day is in it, otherwise it selects just that day. The button alternates between
 * selecting all days and resetting to Sunday alone.
 */
package com.velretec.om.dialogs.scheduler2;

import com.velretec.Messages;
import com.velretec.om.dialogs.scheduler.ScheduleChartBase;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class WeekdayPainter extends SchedulerPart {

	private final int padding = 4;
	private final int boxSize = 10;
	private int expand;

	private final int gap = 5;
	
	private final List<Rectangle> labelBounds = new ArrayList<Rectangle>();
	
	private final List<Rectangle> boxBounds = new ArrayList<Rectangle>();
	
	private Rectangle selectAllBounds;
	private boolean allSelected;


	// Monday first, Sunday (0) last
	private final int[] weekdayValues = new int[]{1 , 2 , 3 , 4 , 5 , 6, 0};

	
	public WeekdayPainter(ScheduleChartBase model) {
	
		super(model);
	}
	

	
	@Override
	public void paint(GC gc) {

		// With the default plot area this starts the row at x 10, y 18.
		int left = model.bounds.x - 30;
		int top = model.bounds.y - 42;
		int separatorY = top + 2;
		
		expand = 2;
				
		DateFormatSymbols symbols = new DateFormatSymbols();
		for (int i = 0; i < 7; i++) {
			
			// Row numbers follow Sunday = 0, so +1 gives the DateFormatSymbols index.
			String dayString = symbols.getWeekdays()[weekdayValues[i] + 1];
			dayString = capitalize(dayString);
			boolean contains = ArrayUtils.contains(model.getSelectedRows(), weekdayValues[i]);

			//	selection
			Point selectionString = gc.stringExtent(dayString);

			gc.setLineWidth(1);
			
			if (contains) {
				gc.setBackgroundPattern(ScheduleChartBase.checkedPattern);
			} else {
				gc.setBackgroundPattern(ScheduleChartBase.uncheckedPattern);
			}
			// A 26-pixel-high backdrop per day, using the checked or unchecked pattern by
			// selection state.
			gc.fillRectangle(left - gap, top-padding-1, selectionString.x + boxSize + boxSize + padding, 26);

			Rectangle box = new Rectangle(left, separatorY, boxSize, boxSize);
			gc.setForeground(SchedulerColors.outlineColor);
			if (contains) {
				gc.setLineWidth(2);
				gc.drawLine(left + 3, separatorY + 3, left + 5, separatorY + 9);
				gc.drawLine(left + 5, separatorY + 9, left + 9, separatorY + 1);
				gc.setLineWidth(1);
			}
			gc.drawRectangle(box);

			gc.setForeground(SchedulerColors.textColor);
			drawWeekday(gc, left, top, dayString, contains);

			//	separator
			Point stringExtent = gc.stringExtent(dayString);

			// Hit rectangles are stored only on the first paint; each label rectangle starts at
			// its box, so it covers both.
			if (labelBounds.size() < 7){
				labelBounds.add(i , new Rectangle(left, top - expand, stringExtent.x + boxSize + 4, boxSize + expand*2));
				boxBounds.add(i, new Rectangle(left, top - expand, boxSize, boxSize + expand*2));
			}
			// The next day starts after the text, the box, 4 pixels of spacing and three gaps.
			left += stringExtent.x + boxSize + 4 + gap*3;
		}

		drawSelectAll(gc, left, top);
	}
	
	
	private Rectangle drawSelectAll(GC gc, int x, int y) {

		int padding = 4;
		int lineWidth = 1;

		// The title names what the next click does: allSelected is false at first, so the first
		// click deselects.
		String title = allSelected?Messages.window_scheduler_selectAllLbl:Messages.window_scheduler_deselectAllLbl;
		gc.setBackgroundPattern(ScheduleChartBase.uncheckedPattern);

		Point titleExtent = gc.stringExtent(title);
		gc.setForeground(SchedulerColors.popupBorderColor);
		selectAllBounds = new Rectangle(x - padding, y - padding, titleExtent.x + padding * 2, titleExtent.y + padding * 2);
		gc.drawRoundRectangle(selectAllBounds.x, selectAllBounds.y, selectAllBounds.width + 4, selectAllBounds.height, lineWidth, lineWidth);
		gc.fillRectangle(selectAllBounds.x, selectAllBounds.y, selectAllBounds.width + 4, selectAllBounds.height);
		
		gc.setForeground(SchedulerColors.textColor);
		gc.drawString(title, x + 4, y, true);

		return selectAllBounds;
	}
	
	
	private Rectangle drawWeekday(GC gc, int x, int y, String weekDay, boolean contains) {

		int padding = 4;
		int lineWidth = 1;

		gc.drawString(weekDay, x + boxSize + 4, y, true);

		Point titleExtent = gc.stringExtent(weekDay);
		gc.setForeground(SchedulerColors.popupBorderColor);

		Rectangle rectangle = new Rectangle(x - padding, y - padding, titleExtent.x + padding * 2, titleExtent.y + padding * 2);
		gc.drawRoundRectangle(rectangle.x, rectangle.y, rectangle.width + boxSize + 4, rectangle.height, lineWidth, lineWidth);
		
		return rectangle;
	}

	
	@Override
	public boolean hitTest(MouseEvent event) {

		if (super.hitTest(event))
			return true;
		
		for (Rectangle bounds : labelBounds) {

			if (bounds.contains(event.x, event.y))
				return true;
		}

		return false;
	}
	
	
	@Override
	public void mouseDown(MouseEvent event) {
		
		super.mouseDown(event);
		// Only the primary button changes the selection.
		if (event.button != 1)
			return;

		// The button is tested first, then boxes before labels, because each label rectangle
		// contains its box.
		if (selectAllBounds.contains(event.x, event.y)) {
			
			if (allSelected)
				model.selectAllWeekdays();
			else
				model.clearWeekdaySelection();
			
			allSelected  = allSelected?false:true;
		
			model.redraw();
			return;
		}			
		
		// checkboxes toggle a single day in the selection
		for(int i=0;i<boxBounds.size();i++){
			
			Rectangle n = boxBounds.get(i);

			if (n.contains(event.x, event.y)) {

				int[] rows = model.getSelectedRows();

				// If removing the day empties the array, setSelectedRows keeps the old selection,
				// while the toggle set is stored empty.
				if (ArrayUtils.contains(rows, weekdayValues[i]))
					rows = ArrayUtils.removeElement(rows, weekdayValues[i]);
				
				else
					rows = ArrayUtils.add(rows, weekdayValues[i]);
				
				model.setSelectedRows(rows);
				model.setToggleWeekdays(rows);
				model.redraw();
				return;
			}
		}
		// labels restore the checked days or select only the clicked one
		for(int i=0;i<labelBounds.size();i++){
		
			Rectangle n = labelBounds.get(i);
			int[] rows = model.getToggleWeekdays();

			if (n.contains(event.x, event.y)) {

				int[] rowz = {weekdayValues[i]};

				// E.g. with toggle set {1, 3}, clicking Wednesday selects Monday and Wednesday,
				// while clicking Friday selects Friday alone.
				if(ArrayUtils.contains(rows, weekdayValues[i])){
					model.setSelectedRows(rows);
				}
				else{
					model.setSelectedRows(rowz);
				}
				model.redraw();
				return;
			}

			
		}
	}
	
	
	private String capitalize(String value) {
		
		// Empty names are returned unchanged.
		if(value.length() == 0)
			
			return value;
		
		return value.substring(0, 1).toUpperCase() + value.substring(1);
	}
}
