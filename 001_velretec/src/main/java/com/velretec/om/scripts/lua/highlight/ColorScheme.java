/*
 * Defines the set of SWT RGB colors a Lua highlighter needs, one per token kind, so whole color
 * schemes can be swapped.
 */
package com.velretec.om.scripts.lua.highlight;

import org.eclipse.swt.graphics.RGB;

public interface ColorScheme {
	public RGB getCommentColor();

	public RGB getMultilineCommentColor();

	public RGB getDefaultTextColor();

	public RGB getKeywordColor();

	public RGB getBuiltinColor();

	public RGB getNumberColor();

	public RGB getStringColor();

	public RGB getFunctionColor();

	public RGB getSpecialColor();
}
