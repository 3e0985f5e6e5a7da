package com.velretec.scriptbuilder.commands;

import com.velretec.visual.base.model.Connection;

import org.eclipse.gef.commands.Command;

/**
 * GEF Command for deleting connections between two nodes.
 */
public class DeleteConnectionCommand extends Command {

	private final Connection connection;

	/**
	 * Instantiates a new delete connection command.
	 * 
	 * @param connection
	 *            the connection that is to be deleted.
	 * @throws IllegalArgumentException
	 *             if the connection is null.
	 */
	public DeleteConnectionCommand(Connection connection) {
		if (connection == null) {
			throw new IllegalArgumentException();
		}
		this.connection = connection;
	}

	/**
	 * Undo reattaches this same instance, so the connection keeps its identity across undo and
	 * redo.
	 */
	@Override
	public void execute() {
		connection.disconnect();
	}

	@Override
	public void undo() {
		connection.reconnect();
	}
}
