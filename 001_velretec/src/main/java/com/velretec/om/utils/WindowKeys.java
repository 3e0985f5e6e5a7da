/*
 * String keys for widget data and UI state, such as the key Eclipse e4 CSS styling uses for a
 * widget's class, and names for property windows and IO activity.
 */
package com.velretec.om.utils;

public abstract class WindowKeys {

	public static final String CSS_CLASS_NAME = "org.eclipse.e4.ui.css.CssClassName";

	public static final String OBJECT_PROPERTY_WND_SCROLL = "objectPropertyWndScrool";

	public static final String OBJECT_PROPERTY_WND = "objectPropertyWnd";

	public static final String DISCOVERY_WINDOW_MESSAGE = "discoveryWindowMessage";

	public static final String UNACTIVE_IO = "unactiveIO";

	public static final String ACTIVE_IO = "activeIO";

}
