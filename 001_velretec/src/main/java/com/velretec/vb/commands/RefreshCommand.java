package com.velretec.vb.commands;

import org.eclipse.gef.commands.Command;

/**
 * Run on the page editor's command stack after a container's background image was reloaded: it
 * changes no model itself, but going through the stack makes the editor report the page as
 * changed (dirty) so the new background is saved.
 */
public class RefreshCommand extends Command {

	@Override
	public boolean canUndo() {
		return false;
	}
}
