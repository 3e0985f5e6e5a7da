package com.velretec.scriptbuilder.editor.part;

import com.velretec.scriptbuilder.commands.DeleteConnectionCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ConnectionEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * Deleting a link between script blocks runs a DeleteConnectionCommand on the model of the
 * connection part passed to the constructor.
 */
class LogicConnectionEditPolicy extends ConnectionEditPolicy {

	final LogicConnectionEditPart connectionPart;

	LogicConnectionEditPolicy(LogicConnectionEditPart connectionPart) {
		this.connectionPart = connectionPart;
	}

	@Override
	protected Command getDeleteCommand(GroupRequest request) {
		return new DeleteConnectionCommand(connectionPart.getConnection());
	}
}
