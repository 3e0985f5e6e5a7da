package com.velretec.om.h.model;

import java.util.LinkedList;
import java.util.List;

/**
 * A script node holding a list of connections.
 */
public class ScriptNode extends Element {

    /**
     * Kept in insertion order; getConnections returns this list itself, not a copy.
     */
    private List<Connection> items = new LinkedList<Connection>();

    public void addItem(Connection item) {
        items.add(item);
    }

    @Override
    public List<Connection> getConnections() {
        return items;
    }

    public void setItems(List<Connection> items) {
        this.items = items;
    }

    @Override
    public ElementKind getKind() {
        return ElementKind.SCRIPT;
    }

}
