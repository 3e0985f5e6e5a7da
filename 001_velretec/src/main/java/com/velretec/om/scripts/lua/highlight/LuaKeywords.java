package com.velretec.om.scripts.lua.highlight;

import com.velretec.om.scripts.BuiltinScriptMethods;

import java.util.List;

/**
 * Word lists the Lua editor colours: the reserved words of Lua, the standard library names the
 * CLU runtime offers, the script functions the builder adds (BuiltinScriptMethods) and the literal
 * constants.
 */
public final class LuaKeywords {

	public static final String[] KEYWORDS = { "and", "break", "do", "else", "elseif", "end", "for", "function", "goto", "if",
			"in", "local", "not", "or", "repeat", "return", "then", "until", "while" };

	public static final String[] BUILTINS = { "assert", "error", "ipairs", "next", "pairs", "pcall", "print", "select",
			"tonumber", "tostring", "type", "unpack", "string", "table", "math", "os", "SYSTEM" };

	/** External names of the builtin script methods, in registration order. */
	public static final List<String> FUNCTIONS = BuiltinScriptMethods.getInstance().getMethodNames();

	public static final String[] CONSTANTS = { "nil", "true", "false" };

	private LuaKeywords() {
	}
}
