package com.velretec.scriptbuilder.command;

import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.scriptbuilder.model.ScriptCondition;
import com.velretec.scriptbuilder.model.ScriptStart;
import com.velretec.visual.base.model.Connection;

import org.eclipse.gef.commands.Command;

/**
 * Command to move one end/start of a connection to another component.
 *
 */
public class MoveConnectionCommand extends Command {

	/**
	 * The connection to move
	 */
	private final Connection connection;

	/**
	 * The new source component
	 */
	private ScriptComponent newSource;

	/**
	 * The new target component
	 */
	private ScriptComponent newTarget;

	/**
	 * The original source
	 */
	private final ScriptComponent originalSource;

	/**
	 * The original target
	 */
	private final ScriptComponent originalTarget;

	/**
	 * Instantiate a command that can reconnect the endpoint of a connection to another node.
	 *
	 * @param connection
	 *            the connection to reconnect
	 */
	public MoveConnectionCommand(final Connection connection) {
		super();

		// Rejects null before any endpoint is read.
		if (connection == null) {
			throw new IllegalArgumentException();
		}

		this.connection = connection;
		// Both endpoints are captured once, so undo always goes back to the state at construction.
		this.originalSource = connection.getSourceComponent();
		this.originalTarget = connection.getTargetComponent();
	}

	/**
	 * Returns true if reconnection is allowed.
	 *
	 * @return true if the reconnection is allowed
	 */
	@Override
	public boolean canExecute() {
		// moveStart and moveEnd each clear the other field, so at most one is set; with neither
		// set nothing can run.
		if (this.newSource != null) {
			return canMoveStart();
		} else if (this.newTarget != null) {
			return canMoveEnd();
		} else {
			return false;
		}
	}

	private boolean canMoveStart() {
		// don't allow multiple connections with same source and target
		if (this.newSource.equals(this.originalTarget)) {
			return false;
		}

		for (final Object object : this.newSource.getSourceConnections()) {
			final Connection c = (Connection) object;
			// Another link from the new source to the same target would be a duplicate; the moved
			// connection itself is left out of the check.
			if (c.getTargetComponent().equals(this.originalTarget) && !c.equals(this.connection)) {
				return false;
			}
		}

		// allow usual connections only to elements which have 0 connections

		if (!(this.newSource.getSourceConnections() == null || this.newSource
				.getSourceConnections().size() <= 0) && !(this.newSource instanceof ScriptCondition)) {
			return false;
		}

		// conditions may have at most one existing outgoing connection

		if (this.newSource instanceof ScriptCondition && this.newSource.getSourceConnections() != null && this.newSource
				.getSourceConnections().size() > 1) {
			return false;
		}

		// The move would close a loop if the original target already reaches the new source.
		if (this.originalTarget.reaches(this.newSource)) {
			return false;
		}

		return true;
	}

	private boolean canMoveEnd() {
		// Start nodes never take an incoming connection.
		if (this.newTarget instanceof ScriptStart) {
			return false;
		}

		// don't allow multiple connections with same source and target
		if (this.newTarget.equals(this.originalSource)) {
			return false;
		}

		// Another link from the original source into the new target would be a duplicate; the
		// moved connection is left out of the check.
		for (final Object object : this.newTarget.getTargetConnections()) {
			final Connection c = (Connection) object;
			if (c.getSourceComponent().equals(this.originalSource) && !c.equals(this.connection)) {
				return false;
			}
		}

		if (this.newTarget.reaches(this.originalSource)) {
			return false;
		}

		return true;
	}

	/**
	 * Executes the command by reconnecting the connection.
	 */
	@Override
	public void execute() {
		if (this.newSource != null) {
			this.connection.reconnect(this.newSource, this.originalTarget);
		} else if (this.newTarget != null) {
			this.connection.reconnect(this.originalSource, this.newTarget);
		} else {
			// Reached only if execute runs before moveStart or moveEnd.
			throw new IllegalStateException("Should not happen");
		}
	}

	/**
	 * Sets the new source component for the connection and sets the label for the move source
	 * command.
	 *
	 * @param source
	 *            the source component
	 * @exception IllegalArgumentException
	 *                if the new source component is <code>null</code>
	 */

	public void moveStart(final ScriptComponent source) {
		if (source == null) {
			throw new IllegalArgumentException();
		}

		// The label names the step for the undo history.
		setLabel("move connection startpoint");

		this.newSource = source;
		this.newTarget = null;
	}

	/**
	 * Sets the new target component for the connection and sets the label for the move target
	 * command.
	 *
	 * @param target
	 *            the target component
	 * @exception IllegalArgumentException
	 *                if the new target component is <code>null</code>
	 */
	public void moveEnd(final ScriptComponent target) {
		if (target == null) {
			throw new IllegalArgumentException();
		}

		setLabel("move connection endpoint");

		this.newSource = null;
		this.newTarget = target;
	}

	/**
	 * Restores the original source and target of the connection.
	 */
	@Override
	public void undo() {
		// Restores both ends, whichever one was moved.
		this.connection.reconnect(this.originalSource, this.originalTarget);
	}
}
