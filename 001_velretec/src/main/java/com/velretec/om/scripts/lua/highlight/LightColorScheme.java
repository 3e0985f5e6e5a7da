/*
 * Supplies a fixed light-background palette for the Lua highlighting color contract; each getter
 * returns a shared static RGB constant rather than a new instance.
 */
package com.velretec.om.scripts.lua.highlight;

import org.eclipse.swt.graphics.RGB;

public class LightColorScheme implements ColorScheme {

	/**
	 * Both comment kinds share one color, as keywords and builtins do below.
	 */
	private static final RGB commentColor = new RGB(64, 128, 128);
	private static final RGB multilineCommentColor = new RGB(64, 128, 128);
	/**
	 * Default text and function names are both black, so function calls are not set apart by color
	 * in this scheme, unlike in the dark one.
	 */
	private static final RGB defaultTextColor =  new RGB(0, 0, 0);
	private static final RGB keywordColor = new RGB(127, 0, 85);
	private static final RGB builtinColor = new RGB(127, 0, 85);
	private static final RGB numberColor = new RGB(64, 0, 200);
	private static final RGB stringColor =  new RGB(0, 0, 255);
	private static final RGB functionColor = new RGB(0, 0, 0);
	private static final RGB specialColor = new RGB(0, 128, 0);

	@Override
	public RGB getCommentColor() {
		return commentColor;
	}

	@Override
	public RGB getMultilineCommentColor() {
		return multilineCommentColor;
	}

	@Override
	public RGB getDefaultTextColor() {
		return defaultTextColor;
	}

	@Override
	public RGB getKeywordColor() {
		return keywordColor;
	}

	@Override
	public RGB getBuiltinColor() {
		return builtinColor;
	}

	@Override
	public RGB getNumberColor() {
		return numberColor;
	}

	@Override
	public RGB getStringColor() {
		return stringColor;
	}

	@Override
	public RGB getFunctionColor() {
		return functionColor;
	}

	@Override
	public RGB getSpecialColor() {
		return specialColor;
	}

}
