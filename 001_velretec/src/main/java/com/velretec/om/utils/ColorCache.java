package com.velretec.om.utils;

import java.util.Map;
import java.util.TreeMap;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * Class to create and cache Color instaces.
 */
public class ColorCache
{
	// ---------------------------------------------------------------------
	// Definition of variables
	// ---------------------------------------------------------------------

	/** Color cache. */
	static private final Map<String, Color> colorCache = new TreeMap<String, Color>();

	/** Frequently used colors. */
	static public final Color GRAY = getColor(128, 128, 128);

	// ---------------------------------------------------------------------
	// Definition of functions
	// ---------------------------------------------------------------------
	/**
	 * Gets a color.
	 * 
	 * @param r
	 *            The red color component [0, 255].
	 * @param g
	 *            The green color component [0, 255].
	 * @param b
	 *            The blue color component [0, 255].
	 * @return Color corresponding to [r, g, b].
	 */
	static public Color getColor(final int r, final int g, final int b)
	{
		// Keys look like "128-128-128". The TreeMap is unsynchronized, so use the cache from one
		// thread.
		String key = buildKey(r, g, b);
		Color color = colorCache.get(key);
		// A disposed entry is replaced with a new Color. Callers still holding the old instance
		// keep the disposed one.
		if (color == null || color.isDisposed())
		{
			// null selects the default display. Colors made here are never disposed by this class
			// and stay for the cache's lifetime.
			colorCache.put(key, new Color(null, r, g, b));
			color = colorCache.get(key);
		}
		
		return color;
	}
	
	/**
	 * Builds the cache key of a color.
	 * 
	 * @param r
	 *            The red color component [0, 255].
	 * @param g
	 *            The green color component [0, 255].
	 * @param b
	 *            The blue color component [0, 255].
	 * @return Key corresponding to [r, g, b].
	 */
	static private String buildKey(final int r, final int g, final int b)
	{ return r + "-" + g + "-" + b; }
	
	// ---------------------------------------------------------------------
	// Definition of static context functions
	// ---------------------------------------------------------------------
	
	/**
	 * Gets RGB from color description.
	 * 
	 * @param r
	 *            The red color component [0, 255].
	 * @param g
	 *            The green color component [0, 255].
	 * @param b
	 *            The blue color component [0, 255].
	 * @return RGB.
	 */
	static protected RGB getRgb(final int r, final int g, final int b)
	{ return getColor(r, g, b).getRGB(); }

	static public Color getColorFromRgb(RGB rgb)
	{
		// Goes through the same cache, so equal RGB values share one Color instance.
		return getColor(rgb.red, rgb.green, rgb.blue);
	}



}
