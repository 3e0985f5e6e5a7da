/*
 * Checked exception holding a CLU and a command. getErrorMessage fills a localized template with
 * the command and then the CLU name, using "(null)" for either if it is missing, so a null CLU
 * with command X gives the arguments X and "(null)". getMessage and toString return the same text.
 */
package com.velretec.om.exceptions;

import com.velretec.Messages;
import com.velretec.om.model.CLU;

public class IncorrectCluCommandException extends Exception {
	private static final long serialVersionUID = -2082274359378967746L;
	private final String command;
	private final CLU clu;

	public IncorrectCluCommandException(final CLU clu, final String command) {
		super();
		this.clu = clu;
		this.command = command;
	}

	public String getCommand() {
		return command;
	}

	public String getErrorMessage() {
		final String cluName = this.clu != null ? this.clu.getName() : "(null)";
		final String command = this.command != null ? this.command : "(null)";

		return String.format(Messages.message_errorinstruction_lblMessage, command, cluName);
	}

	@Override
	public String getMessage() {
		return getErrorMessage();
	}
	
	@Override
	public String toString() {
		return getMessage();
	}
}
