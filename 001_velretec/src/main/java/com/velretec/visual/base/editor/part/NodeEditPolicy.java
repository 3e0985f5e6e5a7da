/*
 * Builds the GEF connection commands for a node. Creation is two steps: on the source node the
 * request's new-object type is read as an Integer line style and the command is stored as the
 * request's start command; on the target node that same command is fetched and given its target.
 * Reconnect requests wrap the connection model in a ConnectionReconnectCommand that moves one end
 * to the host's ScriptComponent. Every method casts the host model to ScriptComponent.
 */
package com.velretec.visual.base.editor.part;

import com.velretec.scriptbuilder.commands.ConnectionReconnectCommand;
import com.velretec.scriptbuilder.commands.CreateConnectionCommand;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.visual.base.model.Connection;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

class NodeEditPolicy
  extends GraphicalNodeEditPolicy
{
  final GraphicalEditPart host;
  
  NodeEditPolicy(GraphicalEditPart part)
  {
    host = part;
  }
  
  protected Command getReconnectTargetCommand(ReconnectRequest request)
  {
    // The host is the node the end is being dropped on, so its component becomes the new target.
    Connection con = (Connection)request.getConnectionEditPart().getModel();
    ScriptComponent source = (ScriptComponent)getHost().getModel();
    ConnectionReconnectCommand cmd = new ConnectionReconnectCommand(con);
    cmd.prepareTargetMove(source);
    return cmd;
  }
  
  protected Command getReconnectSourceCommand(ReconnectRequest request)
  {
    Connection con = (Connection)request.getConnectionEditPart().getModel();
    ScriptComponent source = (ScriptComponent)getHost().getModel();
    ConnectionReconnectCommand cmd = new ConnectionReconnectCommand(con);
    cmd.prepareSourceMove(source);
    return cmd;
  }
  
  protected Command getConnectionCreateCommand(CreateConnectionRequest request)
  {
    ScriptComponent source = (ScriptComponent)getHost().getModel();
    int lineStyle = ((Integer)request.getNewObjectType()).intValue();
    CreateConnectionCommand cmd = new CreateConnectionCommand(source, lineStyle);
    // Storing the command lets getConnectionCompleteCommand on the target node finish the same
    // instance.
    request.setStartCommand(cmd);
    return cmd;
  }
  
  protected Command getConnectionCompleteCommand(CreateConnectionRequest request)
  {
    // Valid only after getConnectionCreateCommand has run for this request, since the start
    // command is read back here.
    CreateConnectionCommand cmd = (CreateConnectionCommand)request.getStartCommand();
    cmd.setTarget((ScriptComponent)getHost().getModel());
    return cmd;
  }
}
