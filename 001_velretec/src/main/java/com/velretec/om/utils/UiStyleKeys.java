/*
 * Style string constants: the first is the widget data key under which E4 CSS looks up a class
 * name, and the rest are style names.
 */
package com.velretec.om.utils;

public abstract class UiStyleKeys {	
	public final static String cssClassNameProperty = "org.eclipse.e4.ui.css.CssClassName"; 
	public final static String discoveryWindowMessageStyle = "discoveryWindowMessage";
	public final static String objectPropertyWindowStyle = "objectPropertyWnd";
	public final static String objectPropertyScrollStyle = "objectPropertyWndScrool";
	public final static String inactiveIoStyle = "unactiveIO";
	public final static String activeIoStyle = "activeIO";

}
