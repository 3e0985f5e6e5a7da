package com.velretec.om.dialogs.scheduler;

import java.util.List;

import com.velretec.om.dialogs.tabs.methodcall.graph.DataValueProvider;

/**
 * The schedule ("Data") value as the scheduler charts and mediators use it: rows of int cells from 0 to
 * {@link #getMaxRawValue()}. It is the same value, in the same text form, as {@link DataValueProvider} (see there);
 * this class gives it the names the scheduler/scheduler2 classes call.
 */
public class ScheduleCodec {

	private ScheduleCodec() {
	}

	/** Largest raw cell value. */
	public static int getMaxRawValue() {
		return DataValueProvider.getMaxValue();
	}

	/** Largest value a cell may hold after rescaling. */
	public static int getMaxValue() {
		return DataValueProvider.getMaxValue();
	}

	/** Largest value a cell is written with. */
	public static int getMaxEncodedValue() {
		return DataValueProvider.getMaxValue();
	}

	public static List<int[]> decode(String schedule) {
		return DataValueProvider.parseRows(schedule);
	}

	public static String encode(List<int[]> table) {
		return DataValueProvider.formatRows(table);
	}
}
