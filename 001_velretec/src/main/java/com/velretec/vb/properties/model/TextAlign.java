/*
 * Horizontal alignment choices for skin text, stored by name in maps.
 */
package com.velretec.vb.properties.model;

public enum TextAlign {
	CENTER,
	LEFT,
	RIGHT;
}
