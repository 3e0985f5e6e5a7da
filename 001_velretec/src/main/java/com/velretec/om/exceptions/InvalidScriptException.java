package com.velretec.om.exceptions;

import com.velretec.Messages;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Script;

/**
 * A graphical script of a CLU from which no Lua code can be generated.
 */
public class InvalidScriptException extends Exception {

	private static final long serialVersionUID = 1L;

	private final CLU clu;
	private final Script script;

	public InvalidScriptException(final CLU clu, final Script script) {
		super();
		this.clu = clu;
		this.script = script;
	}

	public Script getScript() {
		return script;
	}

	@Override
	public String getMessage() {
		return String.format(Messages.message_errorsendingconfiguration_lblErrorScript, clu.getName(), clu.getIpAddress());
	}
}
