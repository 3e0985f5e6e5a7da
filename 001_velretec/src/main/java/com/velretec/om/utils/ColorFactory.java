package com.velretec.om.utils;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * Shared colors by RGB value: one Color per value, kept for the program's lifetime, so callers
 * may hold them in static fields without disposing them.
 */
public final class ColorFactory {
	private static final Map<RGB, Color> COLORS = new HashMap<RGB, Color>();

	private ColorFactory() {
	}

	public static synchronized Color createColor(int red, int green, int blue) {
		return COLORS.computeIfAbsent(new RGB(red, green, blue), Color::new);
	}
}
