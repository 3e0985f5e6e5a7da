/*
 * Enumerates page names; HEATING is the only constant.
 */
package com.velretec.vb.model;

public enum VBPageName {
	HEATING;
}
