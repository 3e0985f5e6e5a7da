package com.velretec.scriptbuilder.commands;

import com.velretec.scriptbuilder.model.ScriptComment;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.scriptbuilder.model.ScriptStart;
import com.velretec.visual.base.model.Connection;

import org.eclipse.gef.commands.Command;

/**
 * GEF Command for connecting two nodes. A connection may only be created,
 * if the source does not already contain a connection to the target and the
 * connection does not exist within a circular-list.
 */
public class CreateConnectionCommand extends Command {

	private final ScriptComponent source;
	private ScriptComponent target;
	private final int lineStyle;
	private Connection connection;
	private final Boolean logicValue;

	public CreateConnectionCommand(ScriptComponent source, int lineStyle) {
		this(source, lineStyle, null);
	}
	
	/**
	 * logicValue is null for an ordinary link and true or false for a condition's branch.
	 */
	public CreateConnectionCommand(ScriptComponent source, int lineStyle, Boolean logicValue) {
		this.source = source;
		this.lineStyle = lineStyle;
		this.logicValue = logicValue;
	}

	/**
	 * The target may still be null here, before setTarget is called; the checks guard against
	 * that.
	 */
	@Override
	public boolean canExecute() {
		
		// check if target is a start-event
		if (target instanceof ScriptStart) {
			return false;
		}
		
		// no connections to comments
		if (target != null && target.getEditableValue() instanceof ScriptComment) {
			return false;
		}
		
		// forbid self-loops
		if (source.equals(target)) {
			return false;
		}
		
		// ...this source does not allow for more out-going connections
		if (!source.canAddSource()) {
			return false;
		}
		
		// ...there exists one such connection already.
		for (Object o : source.getSourceConnections()) {
			ScriptComponent c = ((Connection) o).getTargetComponent();			
			if (c.equals(target)) {
				return false;
			}
		}
		
		// ...the source is reachable from the target
		if (target != null && target.reaches(source)) {
			return false;
		}
		
		return true;
	}

	/**
	 * setTarget must have been called first. canExecute is not re-run here, so callers that skip
	 * it get no validation.
	 */
	@Override
	public void execute() {
		
		// no connections to comments
		if (target.getEditableValue() instanceof ScriptComment) {
			return;
		}
		
		this.connection = new Connection(source, target, logicValue);
		this.connection.setLineStyle(lineStyle);
	}

	/**
	 * Redo and undo toggle the Connection built by execute instead of creating a new one.
	 */
	@Override
	public void redo() {
		connection.reconnect();
	}

	/**
	 * Sets the target component of this connection.
	 * 
	 * @param target
	 *            the target node.
	 * @throws IllegalArgumentException
	 *             if target is null.
	 */
	public void setTarget(ScriptComponent target) {
		if (target == null) {
			throw new IllegalArgumentException();
		}
		this.target = target;
	}

	@Override
	public void undo() {
		this.connection.disconnect();
	}
}
