/*
 * Maps ParamTypeFx to and from its constant name; unknown text makes valueOf throw
 * IllegalArgumentException, and a null type throws in toString.
 */
package com.velretec.om.view.feature;

import javafx.util.StringConverter;

public class ParamTypeFxConverter extends StringConverter<ParamTypeFx> {
	@Override
	public String toString(ParamTypeFx paramType) {
		return paramType.name();
	}

	@Override
	public ParamTypeFx fromString(String string) {
		return ParamTypeFx.valueOf(string);
	}
}
