/*
 * Supplies a fixed dark-background palette for the Lua highlighting color contract; each getter
 * returns a shared static RGB constant, so every caller gets the same instance and nothing is
 * allocated per call.
 */
package com.velretec.om.scripts.lua.highlight;

import org.eclipse.swt.graphics.RGB;

public class DarkColorScheme implements ColorScheme {

	/**
	 * Single-line and multiline comments share one color, as keywords and builtins do below, so
	 * those token kinds look alike in this scheme.
	 */
	private static final RGB commentColor = new RGB(119, 118, 92);
	private static final RGB multilineCommentColor = new RGB(119, 118, 92);
	/**
	 * Default text is a light gray so that plain code stays readable against a dark background.
	 */
	private static final RGB defaultTextColor = new RGB(169, 183, 198);
	private static final RGB keywordColor = new RGB(201, 120, 50);
	private static final RGB builtinColor = new RGB(201, 120, 50);
	private static final RGB numberColor = new RGB(152, 118, 170);
	private static final RGB stringColor = new RGB(94, 131, 76);
	private static final RGB functionColor =  new RGB(104, 151, 187);
	private static final RGB specialColor = new RGB(234, 179, 82);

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
