/*
 * Shares one SWT cursor per style constant across the program, creating it lazily on the first
 * request.
 */
package com.velretec.om.utils;

import java.util.Map;
import java.util.TreeMap;

import org.eclipse.swt.graphics.Cursor;

public class CursorCache {

	private static Map<Integer, Cursor> cursors = new TreeMap<>();

	public static Cursor getCursor(int s) {

		Cursor cursor = cursors.get(s);
		// A disposed cursor is replaced by a fresh one under the same key.
		if (cursor == null || cursor.isDisposed()) {
			cursors.put(s, new Cursor(null, s));
			cursor = cursors.get(s);
		}
		return cursor;
	}

}
