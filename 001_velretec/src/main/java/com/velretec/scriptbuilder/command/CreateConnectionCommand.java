package com.velretec.scriptbuilder.command;

import com.velretec.scriptbuilder.model.ScriptComment;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.scriptbuilder.model.ScriptStart;
import com.velretec.visual.base.model.Connection;

import org.eclipse.gef.commands.Command;

/**
 * A command to create a connection between script components.
 *
 */
public class CreateConnectionCommand extends Command {

	/**
	 * The connection between the components
	 */
	private Connection connection;

	/**
	 * The source component
	 */
	private final ScriptComponent source;

	/**
	 * The target component
	 */
	private ScriptComponent target;

	/**
	 * The type of the connection's line
	 */
	private final int lineStyle;

	/**
	 * true for a true-connection, false for a false-connection, null for a normal connection
	 */
	private final Boolean logicValue;

	/**
	 * Creates a new CreateConnectionCommand.
	 *
	 * @param source
	 *            startpoint of connection
	 * @param lineStyle
	 *            the style of the connection's line
	 */
	public CreateConnectionCommand(final ScriptComponent source, final int lineStyle) {
		this(source, lineStyle, null);
	}

	/**
	 * Creates a new CreateConnectionCommand.
	 *
	 * @param source
	 *            startpoint of connection
	 * @param lineStyle
	 *            the style of the connection's line
	 * @param logicValue
	 *            true for a true-connection, false for a false-connection, null for a normal
	 *            connection
	 *
	 */

	public CreateConnectionCommand(final ScriptComponent source, final int lineStyle, final Boolean logicValue) {
		this.source = source;
		this.lineStyle = lineStyle;
		this.logicValue = logicValue;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	@Override
	public boolean canExecute() {
		// Start nodes never take an incoming connection.
		if (this.target instanceof ScriptStart) {
			return false;
		}

		// Comments cannot be connected at either end through this command.
		if (this.target != null && this.target.getEditableValue() instanceof ScriptComment) {
			return false;
		}

		// Do not allow a self reference
		if (this.source.equals(this.target)) {
			return false;
		}

		// The source may refuse further outgoing connections.
		if (!this.source.canAddSource()) {
			return false;
		}

		// do not allow two connections with the same source and target
		for (final Object object : this.source.getSourceConnections()) {
			if (((Connection) object).getTargetComponent().equals(this.target)) {
				return false;
			}
		}

		// Rejects a target that already reaches the source; this is tested before the new
		// connection exists.
		if (this.target != null && this.target.reaches(this.source)) {
			return false;
		}

		return true;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	@Override
	public void execute() {
		// With a comment target nothing is created, connection stays null, and undo and redo then
		// have nothing to work on.
		if (this.target.getEditableValue() instanceof ScriptComment) {
			return;
		}
		// Undo and redo act on this instance, so execute must run before either. Execute also
		// needs setTarget to have been called, whereas canExecute accepts a null target.
		this.connection = new Connection(this.source, this.target, this.logicValue);
		this.connection.setLineStyle(this.lineStyle);
	}

	/**
	 * Redoes the operation (after it has been undone).
	 */
	public void redo() {
		this.connection.reconnect();
	}

	/**
	 * Sets the target of the connection.
	 *
	 * @param target
	 *            the new target
	 * @exception IllegalArgumentException
	 *                if <code>target</code> is <code>null</code>
	 */
	public void setTarget(final ScriptComponent target) {
		// A target can only be set, never cleared.
		if (target == null) {
			throw new IllegalArgumentException();
		}
		this.target = target;
	}

	/**
	 * Undo the execution of this command by disconnecting
	 *
	 */
	@Override
	public void undo() {
		this.connection.disconnect();
	}

}
