/*
 * Moves one end of an existing connection between script components as an undoable GEF command.
 * The constructor records the connection's current source and target. The caller then picks one
 * endpoint change with prepareSourceMove or prepareTargetMove; each of these clears the other
 * choice. canExecute runs the matching rule check. execute reconnects with the new end plus the
 * other end as recorded, and undo reconnects the recorded pair.
 */
package com.velretec.scriptbuilder.commands;

import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.scriptbuilder.model.ScriptCondition;
import com.velretec.scriptbuilder.model.ScriptStart;
import com.velretec.visual.base.model.Connection;

import java.util.Iterator;

import org.eclipse.gef.commands.Command;

public class ConnectionReconnectCommand extends Command {
    
    private final Connection connection;

    private ScriptComponent newSource;

    private ScriptComponent newTarget;

    private final ScriptComponent oldSource;

    private final ScriptComponent oldTarget;

    public ConnectionReconnectCommand(Connection connection) {
    	super();
    	if (connection == null) {
    		throw new IllegalArgumentException();
    	}
    	this.connection = connection;
    	// Captured once at construction, so undo restores the ends as they were before either
    	// prepare method ran.
    	oldSource = connection.getSourceComponent();
    	oldTarget = connection.getTargetComponent();
    }

    @Override
    public boolean canExecute() {
        
    	if (newSource != null) {
            return isSourceMoveAllowed();
        }
        else if(newTarget != null) {
            return isTargetMoveAllowed();
        }
        // Neither prepare method has been called, so there is nothing to move; execute would throw
        // in this state.
        return false;
    }

    private boolean isSourceMoveAllowed() {
        // A source move is refused if it would join a component to itself. It is also refused if
        // another connection already links the new source to the old target. A component that is
        // not a condition may not already have outgoing connections. A condition may have at most
        // one, so it ends up with at most two. Finally, the move is refused when the old target
        // reaches the new source.
        if(newSource.equals(oldTarget)) {
            return false;
        }

        for (Iterator<?> connections = newSource.getSourceConnections().iterator(); connections.hasNext();) {
            Connection childConnection = (Connection)connections.next();
            if((childConnection.getTargetComponent().equals(oldTarget))
                    && (childConnection.equals(connection)==false))	return false;
        }
        
        if((newSource.getSourceConnections()!=null) && (newSource.getSourceConnections().size()>0) && (!(newSource instanceof ScriptCondition))) {
        	return false;
        }
        if((newSource instanceof ScriptCondition) && (newSource.getSourceConnections()!=null) && (newSource.getSourceConnections().size()>1)) {
        	return false;
        }
        if(oldTarget.reaches(newSource)) {
        	return false;
        }
    	return true;
    }

    private boolean isTargetMoveAllowed() {
        // A ScriptStart may never be the target end of a connection.
        if(newTarget instanceof ScriptStart) {
            return false;
        }

        if(newTarget.equals(oldSource)) {
        	return false;
        }
        
        // Skipping the moved connection itself lets it be dropped back onto its own target without
        // counting as a duplicate.
        for (Iterator<?> connections = newTarget.getTargetConnections().iterator(); connections.hasNext();) {
            Connection childConnection = (Connection)connections.next();
            if((childConnection.getSourceComponent().equals(oldSource))
                    && (childConnection.equals(connection)==false))	return false;
        }
        if(newTarget.reaches(oldSource)) {
        	return false;
        }
        return true;
    }

    @Override
    public void execute() {
    	if (newSource != null) {
            connection.reconnect(newSource, oldTarget);
        }
        else if (newTarget != null) {
            connection.reconnect(oldSource, newTarget);
        }
        else {
            // Only reached when execute runs without a prepare call.
            throw new IllegalStateException("Should not happen");
        }
    }

    public void prepareSourceMove(ScriptComponent newSource) {
    	if (newSource == null) {
    		throw new IllegalArgumentException();
    	}
    	// The label names this move on the command stack; the source and target choices exclude
    	// each other.
    	setLabel("move connection startpoint");
        this.newSource = newSource;
        newTarget = null;
    }
    
    public void prepareTargetMove(ScriptComponent newTarget) {
    	if (newTarget == null) {
    		throw new IllegalArgumentException();
    	}
    	setLabel("move connection endpoint");
        newSource = null;
        this.newTarget = newTarget;
    }
    
    @Override
    public void undo() {
        connection.reconnect(oldSource, oldTarget);
    }

}
