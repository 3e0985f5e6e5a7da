package com.velretec.vb.model;

/**
 * How a container lays out its children. The declaration order is the order of the layout choices
 * in the container's property descriptor, whose selected index picks the value; the name is what
 * the page XML stores in the "layout" attribute.
 */
public enum ContainerType {
	VERTICAL, HORIZONTAL, ABSOLUTE, GRID
}
