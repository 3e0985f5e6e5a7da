/*
 * Gives a diagram connection a delete command that wraps the connection model of the part this
 * policy was built for.
 */
package com.velretec.om.smartdiagram.editors.parts;

import com.velretec.scriptbuilder.commands.DeleteConnectionCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ConnectionEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

class ConnectionDeletePolicy extends ConnectionEditPolicy {

	/**
	 * This is the part whose connection model gets deleted, set once at construction.
	 */
	final SmartDiagramConnectionEditPart connectionPart ;

	ConnectionDeletePolicy(SmartDiagramConnectionEditPart connectionPart) {
		this.connectionPart = connectionPart ;
	}

	@Override
	protected Command getDeleteCommand(GroupRequest request) {
		// The request's contents are not read, so the command always targets this policy's own
		// connection.
		return new DeleteConnectionCommand(connectionPart.getConnectionModel());
	}

}
