/*
 * Value types of a feature parameter; ValueValidator picks a check for each one.
 */
package com.velretec.om.view.feature;

public enum ParamTypeFx {
	STRING,
	NUMBER,
	BOOLEAN,
	OTHER;
}
