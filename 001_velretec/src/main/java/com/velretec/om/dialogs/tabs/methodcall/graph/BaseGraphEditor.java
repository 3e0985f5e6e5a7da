/*
 * Abstract graph editor holding integer sample rows, a set of selected row indices, and a scale
 * and offset that map samples to display values. Mouse events go to the registered layers in the
 * order they were added, and a layer that captures a move switches the cursor to the hand.
 * setValueRange writes into every selected row and then notifies the change listener.
 * suspendNotify and resumeNotify merge a batch of writes into a single notification. Subclasses
 * supply the control, layout, refresh and cursor handling.
 */
package com.velretec.om.dialogs.tabs.methodcall.graph;

import com.velretec.om.dialogs.tabs.methodcall.graph.layers.GraphLayer;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.utils.CursorFactory;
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

public abstract class BaseGraphEditor {

	/**
	 * Plot area in pixels. HourLayer splits its width into 24 hour columns, which is 576 / 24 = 24
	 * px each.
	 */
	public final Rectangle bounds = new Rectangle(40, 60, 576, 168);

	private static final Cursor defaultCursor = CursorFactory.getCursor(SWT.CURSOR_ARROW);
	private static final Cursor hoverCursor = CursorFactory.getCursor(SWT.CURSOR_HAND);
	public static final Pattern checkedPattern = new Pattern(null,
			ImageLoader.getImageByPath("icons/buttonCheck.png"));
	public static final Pattern uncheckedPattern = new Pattern(null,
			ImageLoader.getImageByPath("icons/buttonUncheck.png"));

	private float scale = 1;
	private float offset = 0;

	/**
	 * Null means no anchor or hover sample. clearSelection resets these together with the cursor
	 * coordinates.
	 */
	private Integer anchorIndex = null;
	private Integer hoverIndex = null;
	protected Integer cursorX = null;
	protected Integer cursorY = null;

	private final List<GraphLayer> layers = new LinkedList<GraphLayer>();

	private IPropertyListener changeListener;

	private List<int[]> rows = new ArrayList<int[]>();
	/**
	 * Indices into rows. The default {0} selects the first row, and getCurrentRow always reads the
	 * first entry.
	 */
	private int[] selectedRows = new int[1];
	private int[] backupRows = new int[1];
	private int[] highlights = new int[0];
	/**
	 * Number of consecutive samples one setValue call writes.
	 */
	private int stepsPerCell = 4;
	private boolean enabled;

	protected void paintLayers(GC gc) {
		for (GraphLayer layer : layers) {
			layer.paint(gc);
		}
	}

	public void mouseMove(MouseEvent e) {
		boolean mouseCaptured = false;
		// Every layer tracks the mouse before any may capture it. Capture stops at the first layer
		// that returns true, so later layers get no mouseMove.
		for (GraphLayer layer : layers) {
			layer.trackMouse(e);
		}

		for (GraphLayer layer : layers) {
			if (layer.mouseMove(e)) {
				mouseCaptured = true;
				break;
			}
		}

		if (mouseCaptured) {
			applyCursor(hoverCursor);
		} else {
			applyCursor(defaultCursor);
		}
	}

	public void mouseDown(MouseEvent e) {
		for (GraphLayer layer : layers) {
			layer.mouseDown(e);
		}
	}

	public void mouseUp(MouseEvent e) {
		for (GraphLayer layer : layers) {
			layer.mouseUp(e);
		}
	}

	protected void clearSelection() {
		anchorIndex = null;
		hoverIndex = null;
		cursorX = null;
		cursorY = null;
	}

	public void addLayer(GraphLayer layer) {
		layers.add(layer);
	}

	public Integer getAnchorIndex() {
		return anchorIndex;
	}

	public void setAnchorIndex(Integer anchorIndex) {
		this.anchorIndex = anchorIndex;
	}

	public Integer getHoverIndex() {
		return hoverIndex;
	}

	public void setHoverIndex(Integer hoverIndex) {
		this.hoverIndex = hoverIndex;
	}

	public int[] getCurrentRow() {
		// Throws IndexOutOfBoundsException when rows holds no row at the selected index.
		return rows.get(selectedRows[0]);
	}

	public List<int[]> getRows() {
		return rows;
	}

	public void setRows(List<int[]> rows) {
		this.rows = rows;
	}
	
	public int getSampleCount() {
		return getCurrentRow().length / 1;
	}
	
	public int getStepsPerCell() {
		return stepsPerCell;
	}

	public void setStepsPerCell(int stepsPerCell) {
		this.stepsPerCell = stepsPerCell;
	}

	public abstract Control createControl();

	public abstract void refresh();

	public int[] getSelectedRows() {
		return selectedRows;
	}

	public void setSelectedRows(int[] selectedRows) {
		// Refusing an empty array keeps at least one index available for getCurrentRow.
		if (selectedRows.length == 0) {
			// ignore empty selection
			return;
		}
		this.selectedRows = selectedRows;
	}

	public void setValue(int sampleIdx, int value) {
		setValueRange(sampleIdx, value, getStepsPerCell());
	}

	/**
	 * 
	 * @param sampleIdx
	 * @param value
	 * @param range
	 *            number of steps from sampleIdx
	 */
	public void setValueRange(int sampleIdx, int value, int range) {
		// sampleIdx + range must not exceed any selected row's length. Example: setValue(8, v)
		// with 4 steps per cell writes samples 8 to 11 of each selected row.
		for (int selectedRow : selectedRows) {
			for (int i = 0; i < range; i++) {
				rows.get(selectedRow)[sampleIdx + i] = value;
			}
		}
		// While notifications are suspended, writes are silent and resumeNotify sends one
		// notification afterwards.
		if (!suspened) {
			if (changeListener != null) {
				changeListener.propertyChanged(null, 0);
			}
		}
	}

	public float getOffset() {
		return offset;
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float visibleScale) {
		this.scale = visibleScale;
	}

	public int getPrecisionLevel() {
		// Needs setPeriphery first. Thermostats always get level 1. Otherwise the tightest limit
		// wins: scale 0.5 gives 2, scale 5 gives 1, and scale 30 or anything above 100 gives 0.
		int precisionLevel = 0;
		if (periphery.isThermostat()) {
			precisionLevel = 1;
		} else {
			if (getScale() <= 100) {
				precisionLevel = 0;
			}
			if (getScale() <= 10) {
				precisionLevel = 1;
			}
			if (getScale() <= 1) {
				precisionLevel = 2;
			}
		}
		return precisionLevel;
	}

	public abstract void layoutControl(int x, int y, int width, int height, boolean resetScroll);

	public int[] getHighlights() {
		return highlights;
	}

	public void setHighlights(int[] highlights) {
		this.highlights = highlights;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public Point getCursorPoint() {
		if (cursorX == null || cursorY == null) {
			return null;
		}
		return new Point(cursorX, cursorY);
	}

	public void setChangeListener(IPropertyListener changeListener) {
		this.changeListener = changeListener;
	}

	/**
	 * Set by suspendNotify and cleared by resumeNotify.
	 */
	private boolean suspened = false;

	public void suspendNotify() {
		suspened = true;
	}

	public void resumeNotify() {
		suspened = false;
		if (changeListener != null) {
			changeListener.propertyChanged(null, 0);
		}
	}

	public abstract void applyCursor(Cursor cursor);

	private PeripheryCLU periphery;

	public void setPeriphery(PeripheryCLU periphery) {
		this.periphery = periphery;
	}

	public PeripheryCLU getPeriphery() {
		return periphery;
	}

	public void selectDayRange() {
		// select the first seven rows
		int[] range = new int[7];
		for (int i = 0; i < range.length; i++) {
			range[i] = i;
		}
		// Later setValueRange calls write to rows 0 to 6, so rows must then hold at least seven
		// arrays.
		selectedRows = range;
	}

	public void resetSelection() {
		// Back to the default selection of row 0 only.
		selectedRows = new int[1];
	}

	public int[] getBackupRows() {
		return backupRows;
	}

	public void setBackupRows(int[] backupRows) {
		this.backupRows = backupRows;
	}
	
	public float toDisplayValue(int idx) {
		// Linear map from sample range 0..max onto offset..scale. Example: offset 0, scale 30 and
		// a sample of half the max give 15.
		float multiplikator = (getScale() - getOffset()) / (float)DataValueProvider.getMaxValue();
		float value = (float) getCurrentRow()[idx];
		return getOffset() + (multiplikator * value);
	}

}
