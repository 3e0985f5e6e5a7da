/*
 * Holds the program's fixed colours as public static constants, each built once when the class is
 * first loaded and kept for the program's lifetime. Every field calls the device-free Color
 * constructor directly rather than going through ColorFactory, so fields with equal RGB values are
 * still separate objects, and editing one value never changes another field.
 */
package com.velretec.om.utils;

import org.eclipse.swt.graphics.Color;

/**
 * The colours of the program's figures, trees and skins. Display-independent colours, shared and never
 * disposed.
 */
public final class ColorPalette {

	public static final Color BACKGROUND = new Color(255, 255, 255);
	public static final Color BUTTON_BACKGROUND = new Color(225, 225, 225);
	public static final Color BUTTON_DISABLED_BACKGROUND = new Color(245, 245, 245);
	public static final Color BUTTON_FOREGROUND = new Color(30, 30, 30);
	public static final Color CALENDAR_BACKGROUND = new Color(255, 240, 220);
	public static final Color CALLOUT_BACKGROUND = new Color(255, 255, 225);
	public static final Color CLU_BACKGROUND = new Color(220, 235, 255);
	public static final Color DEFINED_FEATURE_BACKGROUND = new Color(235, 255, 235);
	public static final Color EMBEDDED_FEATURE_BACKGROUND = new Color(225, 245, 225);
	public static final Color EVENT_BACKGROUND = new Color(255, 250, 215);
	/**
	 * Has the same RGB (204, 0, 0) as emergencyColor, but the two are distinct instances, so
	 * compare such colours by their RGB values, not by identity.
	 */
	public static final Color FALSE_COLOR = new Color(204, 0, 0);
	public static final Color INACTIVE = new Color(160, 160, 160);
	public static final Color INACTIVE_BACKGROUND = new Color(235, 235, 235);
	public static final Color IO_DEVICE_BACKGROUND = new Color(230, 230, 250);
	public static final Color LABEL_ACTIVE = new Color(30, 30, 30);
	public static final Color LABEL_INACTIVE = new Color(150, 150, 150);
	public static final Color LINK_COLOR = new Color(0, 0, 238);
	public static final Color METHOD_BACKGROUND = new Color(240, 230, 250);
	public static final Color NODE_BORDER = new Color(90, 90, 90);
	/**
	 * Shares (0, 102, 204) with PRIMARY, accentColor and focusedForeground; changing this line
	 * leaves those three as they are.
	 */
	public static final Color NODE_HIGHLIGHT = new Color(0, 102, 204);
	public static final Color OTHER = new Color(102, 102, 102);
	public static final Color PATTERN = new Color(230, 230, 230);
	public static final Color PERIPHERY_BACKGROUND = new Color(245, 235, 225);
	public static final Color PRIMARY = new Color(0, 102, 204);
	public static final Color SCHEDULER_BACKGROUND = new Color(255, 235, 235);
	public static final Color SCRIPT_BACKGROUND = new Color(235, 245, 255);
	public static final Color SECONDARY = new Color(0, 153, 102);
	public static final Color TERTIARY = new Color(204, 102, 0);
	public static final Color TIMER_BACKGROUND = new Color(250, 240, 255);
	public static final Color TRUE_COLOR = new Color(0, 153, 0);
	public static final Color WIDGET_BACKGROUND = new Color(240, 240, 240);
	/**
	 * The lower-case fields repeat values from the upper-case set, e.g. calendarBackground and
	 * CALENDAR_BACKGROUND are both (255, 240, 220), so a colour changed in one set has to be
	 * changed in the other for them to stay matching.
	 */
	public static final Color accentColor = new Color(0, 102, 204);
	public static final Color basicObjectBackground = new Color(245, 245, 245);
	public static final Color calendarBackground = new Color(255, 240, 220);
	public static final Color calendarObjectBackground = new Color(255, 245, 230);
	public static final Color complexNodeBackground = new Color(230, 240, 250);
	public static final Color containerNodeBackground = new Color(240, 240, 240);
	public static final Color controllerBackground = new Color(220, 235, 255);
	public static final Color defaultForeground = new Color(30, 30, 30);
	public static final Color deviceBackground = new Color(230, 230, 250);
	public static final Color emergencyColor = new Color(204, 0, 0);
	public static final Color eventBackground = new Color(255, 250, 215);
	public static final Color focusedForeground = new Color(0, 102, 204);
	public static final Color inactiveBackground = new Color(235, 235, 235);
	public static final Color inactiveCluColor = new Color(160, 160, 160);
	/**
	 * inactiveColor, inactiveCluColor and INACTIVE hold the same grey (160, 160, 160) as three
	 * separate objects.
	 */
	public static final Color inactiveColor = new Color(160, 160, 160);
	public static final Color linkColor = new Color(0, 0, 238);
	public static final Color schedulerBackground = new Color(255, 235, 235);
	/**
	 * Light blue (200, 220, 255) with no upper-case counterpart.
	 */
	public static final Color selectionFill = new Color(200, 220, 255);
	public static final Color sensorBackground = new Color(235, 250, 245);
	public static final Color timerBackground = new Color(250, 240, 255);
	public static final Color tooltipBackground = new Color(255, 255, 225);

	/**
	 * Private, so the class only holds constants and is never instantiated.
	 */
	private ColorPalette() {
	}
}
