package com.velretec.om.exceptions;

import com.velretec.om.model.CLU;
import com.velretec.om.model.Script;

/**
 * A script of a CLU whose diagram does not turn into Lua code, so the CLU's configuration cannot
 * be generated.
 */
public class InvalidScriptException extends Exception {
	private static final long serialVersionUID = 1L;
	private final CLU clu;
	private final Script script;

	public InvalidScriptException(final CLU clu, final Script script) {
		super("Invalid script " + (script != null ? script.getName() : null) + " on CLU "
				+ (clu != null ? clu.getName() : null));
		this.clu = clu;
		this.script = script;
	}

	public CLU getClu() {
		return clu;
	}

	public Script getScript() {
		return script;
	}
}
