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
    private List<Connection2> items = new LinkedList<Connection2>();

    public void addItem(Connection2 item) {
        items.add(item);
    }

    @Override
    public List<Connection2> getConnections() {
        return items;
    }

    public void setItems(List<Connection2> items) {
        this.items = items;
    }

    @Override
    public ElementKind getKind() {
        return ElementKind.SCRIPT;
    }

}
