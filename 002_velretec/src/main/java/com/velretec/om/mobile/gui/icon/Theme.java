/*
 * Fixes a set of named colors, each stored as a hex string, with blue as DEFAULT; getColor turns
 * the string into a JavaFX Color when asked.
 */
package com.velretec.om.mobile.gui.icon;

import javafx.scene.paint.Color;

public enum Theme {

	velretec("#ED2F48"),
	red("#EF432E"),
    orange("#FF6D00"),
    yellow("#FFB300"),
    lime("#C0CA33"),
    green("#4CAF50"),
    steel("#518CA8"),
    turquoise("#26A69A"),
	blue("#039BE5"),
	indigo("#5C6BC0"),
	violet("#7E57C2"),
	purple("#AB47BC"),
	pink("#D81B60"),
	beige("#C8A967"),
	brown("#AB6A54");
	
	public static Theme DEFAULT = blue;
	
	private String colorHex; 
	
	private Theme(String p_color) {
		colorHex = p_color;
	}
	
	/**
	 * Color.valueOf parses the hex text anew on each call; every constant passes a literal, so the
	 * null branch is not hit by them.
	 */
	public Color getColor() {
		if (colorHex != null) {
		  return Color.valueOf(colorHex);	
		}
		return null;
	}

	public String getColorHex() {
		return colorHex;
	}

}
