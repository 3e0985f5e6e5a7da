package com.velretec.om.scripts.lua.highlight;

import org.eclipse.jface.text.rules.IWordDetector;

/**
 * A Lua name: a letter or underscore, then letters, digits or underscores.
 */
public class LuaWordDetector implements IWordDetector {

	@Override
	public boolean isWordStart(char c) {
		return Character.isLetter(c) || c == '_';
	}

	@Override
	public boolean isWordPart(char c) {
		return Character.isLetterOrDigit(c) || c == '_';
	}
}
