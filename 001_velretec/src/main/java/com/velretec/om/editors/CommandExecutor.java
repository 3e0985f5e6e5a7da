package com.velretec.om.editors;

import org.eclipse.gef.commands.Command;

/**
 * Simple interface to execute GEF commands.
 * 
 *
 */
public interface CommandExecutor
{

	/**
	 * Implementations execute the given GEF command.
	 */
	public void executeCommand(Command command);
}
