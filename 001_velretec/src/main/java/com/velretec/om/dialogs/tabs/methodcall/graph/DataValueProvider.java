package com.velretec.om.dialogs.tabs.methodcall.graph;

import java.util.ArrayList;
import java.util.List;

import com.velretec.om.model.Event;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.PeripheryObjects;
import com.velretec.om.model.TreeObject;

/**
 * The scheduler/thermostat "Data" value: a week of {@link #ROW_COUNT} rows (one per weekday), each of
 * {@link #CELL_COUNT} int cells (one per quarter hour, as the charts and HourLayer read them), each cell a raw
 * value from 0 to {@link #getMaxValue()} that the editors map linearly onto the periphery's display range.
 * <p>
 * The program's text form of the value: cells as plain decimal numbers separated by {@code ','}, rows separated
 * by {@code ';'}, e.g. {@code "0,0,255,...;0,0,...;..."}. {@link #parseRows(String)} reads it back, so
 * {@code parseRows(formatRows(rows))} equals {@code rows} for rows of that shape. A missing or short value reads
 * as zero cells, so the editors always get a full week.
 * <p>
 * The scheduler rule command (SchedulerRuleTab) puts a scale suffix after the rows: a sign {@code '+'/'-'}, an
 * offset, a separator {@code '*'/':'} and a value, each number written by {@link #encodeNumber(int)};
 * {@link #decodeRows(String)} drops that suffix before reading the rows.
 */
public class DataValueProvider {

	public static final int ROW_COUNT = 7;
	public static final int CELL_COUNT = 96;
	private static final int MAX_VALUE = 255;
	private static final int BASE = 4;
	private static final char CELL_SEPARATOR = ',';
	private static final char ROW_SEPARATOR = ';';

	private DataValueProvider() {
	}

	/** Largest raw cell value. */
	public static int getMaxValue() {
		return MAX_VALUE;
	}

	/** The scale the rule command's scale suffix is written relative to. */
	public static int getBase() {
		return BASE;
	}

	/** Whether the periphery's current schedule value can be passed as a method argument from this event. */
	public static boolean isPeripheryValueAvailable(TreeObject treeObject, Event event, MethodSignature signature) {
		return event != null && signature != null && supportsScheduler(treeObject, event, signature);
	}

	/** Whether the object is a scheduler or thermostat periphery holding a schedule ("Data") value. */
	public static boolean supportsScheduler(TreeObject treeObject, Event event, MethodSignature signature) {
		if (treeObject == null || !(treeObject.getSpecificObject() instanceof PeripheryCLU)) {
			return false;
		}
		PeripheryCLU periphery = (PeripheryCLU) treeObject.getSpecificObject();
		boolean schedulerType = periphery.isThermostat()
				|| PeripheryObjects.SCHEDULER.name().equalsIgnoreCase(periphery.getTypeName());
		return schedulerType && periphery.getEmbeddedFeatureByName("Data") != null;
	}

	/** The value of an empty week: all cells 0. */
	public static String getDefaultData() {
		return formatRows(parseRows(null));
	}

	/** Reads the text form; missing rows/cells and unreadable cells read as 0, cells are kept in 0..max. */
	public static List<int[]> parseRows(String text) {
		List<int[]> rows = new ArrayList<int[]>();
		String[] rowTexts = text == null || text.trim().isEmpty() ? new String[0]
				: text.trim().split(String.valueOf(ROW_SEPARATOR), -1);
		for (int r = 0; r < Math.max(ROW_COUNT, rowTexts.length); r++) {
			int[] row = new int[CELL_COUNT];
			String[] cells = r < rowTexts.length && !rowTexts[r].trim().isEmpty()
					? rowTexts[r].split(String.valueOf(CELL_SEPARATOR), -1) : new String[0];
			for (int c = 0; c < CELL_COUNT && c < cells.length; c++) {
				row[c] = parseCell(cells[c]);
			}
			rows.add(row);
		}
		return rows;
	}

	private static int parseCell(String cell) {
		try {
			return Math.max(0, Math.min(MAX_VALUE, Integer.parseInt(cell.trim())));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Writes rows in the text form read by {@link #parseRows(String)}. */
	public static String formatRows(List<int[]> rows) {
		StringBuilder builder = new StringBuilder();
		for (int r = 0; r < rows.size(); r++) {
			if (r > 0) {
				builder.append(ROW_SEPARATOR);
			}
			int[] row = rows.get(r);
			for (int c = 0; c < row.length; c++) {
				if (c > 0) {
					builder.append(CELL_SEPARATOR);
				}
				builder.append(row[c]);
			}
		}
		return builder.toString();
	}

	/** The rows part of a rule command: same text form as the value. */
	public static String encodeRows(List<int[]> rows) {
		return formatRows(rows);
	}

	/** Reads the rows of a rule command, dropping a scale suffix (from the first '+' or '-') if there is one. */
	public static List<int[]> decodeRows(String command) {
		if (command == null) {
			return parseRows(null);
		}
		int end = command.length();
		for (int i = 0; i < command.length(); i++) {
			char ch = command.charAt(i);
			if (ch == '+' || ch == '-') {
				end = i;
				break;
			}
		}
		return parseRows(command.substring(0, end));
	}

	/** A number of the rule command's scale suffix. */
	public static String encodeNumber(int number) {
		return Integer.toString(number);
	}
}
