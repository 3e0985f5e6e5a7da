package com.velretec.om.utils;

import java.util.Map;
import java.util.TreeMap;

import org.eclipse.swt.graphics.Cursor;

/**
 * Caches cursors by SWT cursor style and recreates a cached cursor
 * once it has been disposed.
 */
public class CursorFactory {
    private static Map<Integer, Cursor> cursorCache = new TreeMap<>();

    public static Cursor getCursor(int cursorType){
        Cursor cursor = cursorCache.get(cursorType);
        // A disposed cursor is replaced, so callers always get a usable cursor for that style.
        if(cursor == null || cursor.isDisposed()){
            // A null device means the current display.
            cursorCache.put(cursorType, new Cursor(null, cursorType));
            cursor = cursorCache.get(cursorType);
        }
        return cursor;
    }
}
