/*
 * Element of kind SCRIPT that keeps its connections in its own list instead of deriving them;
 * getConnections returns that live list, so callers see both addConnection calls and outside
 * changes.
 */
package com.velretec.om.h.model;

import java.util.LinkedList;
import java.util.List;

/**
 * A script node holding a list of connections.
 */
public class ScriptNode extends Element {

    private List<Connection> connections = new LinkedList<Connection>();

    public void addConnection(Connection connection) {
        connections.add(connection);
    }

    @Override
    public List<Connection> getConnections() {
        return connections;
    }

    public void setConnections(List<Connection> connections) {
        this.connections = connections;
    }

    @Override
    public ElementKind getKind() {
        return ElementKind.SCRIPT;
    }

}
