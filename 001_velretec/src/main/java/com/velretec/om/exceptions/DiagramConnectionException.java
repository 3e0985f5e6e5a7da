/*
 * Checked exception whose message fills a localized template with the CLU name, the text "->" and
 * the script name, in that order.
 */
package com.velretec.om.exceptions;

import com.velretec.Messages;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Script;

public class DiagramConnectionException extends Exception {
	private static final long serialVersionUID = 8190949726762601167L;
	
	public DiagramConnectionException(final CLU clu, final Script script) {
		super(String.format(Messages.message_errordiagram_lblMessage, clu.getName(), "->", script.getName()));
	}
}
