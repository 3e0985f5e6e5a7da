/*
 * Layout kinds; PageDesignerFactory maps each one to a designer.
 */
package com.velretec.vb.model.page;

public enum VBComponentType {
	LED_RGB_GROUP,
	DIMM_GROUP,
	SINGLE_OBJECT
}
