/*
 * Holds a weekly schedule as one int array of raw cell values per weekday, plus the day selection,
 * the value scale and the hover state. It hands painting and mouse events to the registered
 * SchedulerPart painters in the order they were added. Edits go through fillCells to every
 * selected row and then notify the change listener unless updates are suspended. Subclasses supply
 * the control, redraw and cursor handling.
 */
package com.velretec.om.dialogs.scheduler;

import com.velretec.om.dialogs.scheduler2.SchedulerPart;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.utils.CursorCache;
import com.velretec.om.utils.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Pattern;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IPropertyListener;

public abstract class ScheduleChartBase {

	/**
	 * Plot area in pixels that every painter and the mouse mapping draw against: left 40, top 60,
	 * 576 wide, 168 high.
	 */
	public final Rectangle bounds = new Rectangle(40, 60, 576, 168);
	
	private static final Cursor defaultCursor = CursorCache.getCursor(SWT.CURSOR_ARROW);
	private static final Cursor pointerCursor = CursorCache.getCursor(SWT.CURSOR_HAND);

	public static final Pattern checkedPattern = new Pattern(null,ImageLoader.getImage("icons/buttonCheck.png"));
	public static final Pattern uncheckedPattern = new Pattern(null,ImageLoader.getImage("icons/buttonUncheck.png"));
	
	private float maxValue = 1;
	private float minValue = 0;
	
	//	column and value under the cursor
	private Integer rangeStart = null;
	private Integer rangeEnd = null;
	
	protected Integer hoverX = null;
	protected Integer hoverY = null;
	
	private final List<SchedulerPart> painters = new LinkedList<SchedulerPart>();
	private IPropertyListener changeListener;
	
	// data cells
	private List<int[]> rows = new ArrayList<int[]>();
	/**
	 * Indices into rows; only the first entry is shown by getCurrentRow, so this array must stay
	 * non-empty. Starts as {0}.
	 */
	private int[] selectedRows = new int[1];
	/**
	 * Days checked in the weekday boxes; clicks on the day labels use it to restore a multi-day
	 * selection.
	 */
	private int[] toggleWeekdays = new int[1];
	private int[] disabledRows = new int[0];
	
	private int cellSpan = 4;
	private boolean editable;
	private boolean suspended = false;


	private PeripheryCLU periphery ;

								
	
	
	/**
	 * Painters draw in registration order, so a later painter lands on top of an earlier one.
	 */
	protected void paintAll(GC gc) {

		for (SchedulerPart painter : painters)
			painter.paint(gc);
	}

	
	public void handleMouseMove(MouseEvent event) {

		// Every painter sees the move before the hit test, and the hand cursor shows if any
		// painter reports a hit.
		for (SchedulerPart painter : painters)
			painter.mouseDrag(event);

		boolean has = false;
		for (SchedulerPart painter : painters) {
			if (painter.hitTest(event)) {
				has = true;
				break;
			}
		}

		if (has)
			setCursor(pointerCursor);
		else
			setCursor(defaultCursor);

	}
	

	public void handleMouseDown(MouseEvent event) {

		for (SchedulerPart painter : painters)
			painter.mouseDown(event);

	}


	public void handleMouseUp(MouseEvent event) {

		for (SchedulerPart painter : painters)
			painter.mouseUp(event);

	}


	/**
	 * Nulling the hover coordinates makes getHoverPoint return null, which hides the hint.
	 */
	protected void clearSelection() {

		rangeStart = null;
		rangeEnd = null;
		
		hoverX = null;
		hoverY = null;
	}


	public void addPainter(SchedulerPart painter) {

		painters.add(painter);
	}


	public Integer getRangeStart() {
		return rangeStart;
	}


	public void setRangeStart(Integer rangeStart) {
		this.rangeStart = rangeStart;
	}


	public Integer getRangeEnd() {
		return rangeEnd;
	}


	public void setRangeEnd(Integer rangeEnd) {
		this.rangeEnd = rangeEnd;
	}


	public int[] getCurrentRow() {
		
		return rows.get(selectedRows[0]);
	}
	
	
	public List<int[]> getRows() {

		return rows;
	}
	
	
	public void setRows(List<int[]> rows) {

		this.rows = rows;
	}


	public int getColumnCount() {
		
		return getCurrentRow().length / 1;
	}


	public int getCellSpan() {
		
		return cellSpan;
	}


	public void setCellSpan(int cellSpan) {
		
		this.cellSpan = cellSpan;
	}


	public int[] getSelectedRows() {
	
		return selectedRows;
	}


	public void setSelectedRows(int[] selectedRows) {
		
		// Empty arrays are ignored so getCurrentRow always has a first index to read.
		if(selectedRows.length == 0){
			return;
		}
		this.selectedRows = selectedRows;
	}


	public void fillSpan(int column, int data) {
	
		fillCells(column, data, getCellSpan());
	}


	/**
	 * Writes data into cellSpan consecutive cells from column in every selected row, e.g. column 8
	 * with span 4 sets cells 8 to 11 on each selected day; column + cellSpan must not exceed the
	 * row length. The listener fires once after all writes.
	 */
	public void fillCells(int column, int data, int cellSpan) {
	
		for (int row : selectedRows)
			for (int i = 0; i < cellSpan; i++)
				rows.get(row)[column + i] = data;
		
		if (suspended == false && changeListener != null)
			changeListener.propertyChanged(null, 0);
	}


	public float getMinValue() {
		
		return minValue;
	}


	public void setMinValue(float minValue) {
		
		this.minValue = minValue;
	}


	public float getMaxValue() {
		
		return maxValue;
	}


	public void setMaxValue(float maxValue) {
		
		this.maxValue = maxValue;
	}
	
	
	/**
	 * Thermostats always use one decimal; otherwise the smallest matching bound wins: max 1 or
	 * less gives 2, up to 10 gives 1, anything else 0, e.g. max 5 gives 1. Requires setPeriphery
	 * first.
	 */
	public int getDecimalPlaces() {

		int decPlaces = 0;
		if(periphery.isThermostat()) decPlaces = 1;
		else{
		if (getMaxValue() <= 100)
			decPlaces = 0;
		if (getMaxValue() <= 10)
			decPlaces = 1;
		if (getMaxValue() <= 1)
			decPlaces = 2;
		}
		
		return decPlaces;
	}


	public int[] getDisabledRows() {
		
		return disabledRows;
	}


	public void setDisabledRows(int[] disabledRows) {
		
		this.disabledRows = disabledRows;
	}


	public boolean isEditable() {
	
		return editable;
	}


	public void setEditable(boolean write) {
		
		this.editable = write;
	}


	public Point getHoverPoint() {
		
		if (hoverX == null || hoverY == null)
			return null;
		
		return new Point(hoverX, hoverY);
	}
	
	
	public abstract Control getControl();


	public abstract void redraw();
	
	public abstract void redrawRegion(int x, int y, int width, int height, boolean all);


	public void setChangeListener(IPropertyListener changeListener) {

		this.changeListener = changeListener;
	}


	/**
	 * While suspended, fillCells stays silent; resumeUpdates then sends a single notification, so
	 * a batch of fills raises one change.
	 */
	public void suspendUpdates() {

		suspended  = true;
	}


	public void resumeUpdates() {
		
		suspended = false;
		
		if (changeListener != null)
			changeListener.propertyChanged(null,0);
	}


	public abstract void setCursor(Cursor cursor);

	
	public void setPeriphery(PeripheryCLU periphery){
		
		this.periphery = periphery;
	}


	public PeripheryCLU getPeriphery() {
		
		return this.periphery ;
	}


	public void selectAllWeekdays() {
		
		selectedRows= new int[]{0,1,2,3,4,5,6};
		
	}


	public void clearWeekdaySelection() {
		// Resets to row 0 alone rather than to an empty array, keeping getCurrentRow valid.
		selectedRows= new int[1] ;
		
	}


	public int[] getToggleWeekdays() {
		
		return toggleWeekdays;
	}


	public void setToggleWeekdays(int[] toggleWeekdays) {
		this.toggleWeekdays = toggleWeekdays;
		
	}


	/**
	 * Maps a raw cell linearly onto min..max; e.g. min 0, max 30 and a cell at half the max raw
	 * value give 15.
	 */
	public float scaleValue(int column){
		
		return getMinValue() + ((getMaxValue() - getMinValue()) / ScheduleCodec.getMaxRawValue()) * getCurrentRow()[column];
		
	}
}
