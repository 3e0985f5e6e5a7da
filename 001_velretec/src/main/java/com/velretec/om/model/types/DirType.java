/*
 * Lists five directory categories as plain constants with no attached values.
 */
package com.velretec.om.model.types;

public enum DirType {
	UI,
	UI_IMAGES,
	DIAGRAMS,
	INTERFACE,
	SCRIPTS
}
