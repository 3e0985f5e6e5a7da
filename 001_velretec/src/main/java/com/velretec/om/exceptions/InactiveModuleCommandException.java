package com.velretec.om.exceptions;

import com.velretec.Messages;
import com.velretec.om.model.CLU;

/**
 * A script or event command uses, in a condition, an IO of a module that is inactive.
 */
public class InactiveModuleCommandException extends Exception {

	private static final long serialVersionUID = 1L;

	private final CLU clu;
	private final String command;

	public InactiveModuleCommandException(final CLU clu, final String command) {
		super();
		this.clu = clu;
		this.command = command;
	}

	public String getCommand() {
		return command;
	}

	@Override
	public String getMessage() {
		final String cluName = clu != null ? clu.getName() : "(null)";
		return String.format(Messages.message_error_invalidCommandContainingInactiveModuleInCondition, command, cluName, "", "");
	}
}
