/*
 * Holds the palette shared by the scheduler parts as interface constants, fetched from ColorCache
 * once when the interface is first initialized.
 */
package com.velretec.om.dialogs.scheduler2;

import com.velretec.om.utils.ColorCache;

import org.eclipse.swt.graphics.Color;

public interface SchedulerColors
{
	public static final Color hourLabelColor = ColorCache.getColor(50, 50, 50);
	public static final Color gridLineColor = ColorCache.getColor(50, 50, 50);
	public static final Color alertColor = ColorCache.getColor(237, 47, 72);
	public static final Color alertDarkColor = ColorCache.getColor(137, 23, 53);

	public static final Color textColor = ColorCache.getColor(0, 0, 0);
	public static final Color labelTextColor = ColorCache.getColor(0, 0, 0);
	/**
	 * GridLinesToggle draws its grid lines in this white.
	 */
	public static final Color lightTextColor = ColorCache.getColor(255, 255, 255);
	/**
	 * CurrentTimeHighlight uses this for odd hours and the dark variant below for even hours.
	 */
	public static final Color highlightColor = ColorCache.getColor(0xe3, 0x25, 0x3e);
	public static final Color highlightDarkColor = ColorCache.getColor(127, 13, 43);

	public static final Color separatorColor = ColorCache.getColor(50, 50, 50);
	public static final Color brightTextColor = ColorCache.getColor(255, 255, 255);

	public static final Color resolutionLabelColor = ColorCache.getColor(70, 70, 70);

	/**
	 * Checkboxes and resolution options fill with this when off and with checkedFillColor when on.
	 */
	public static final Color uncheckedFillColor = ColorCache.getColor(255, 255, 255);
	public static final Color checkedFillColor = ColorCache.getColor(50, 50, 50);
	public static final Color outlineColor = ColorCache.getColor(0, 0, 0);

	/**
	 * HourCheckboxGrid outlines its button in this color.
	 */
	public static final Color popupBorderColor = ColorCache.getColor(254, 200, 200);
}
