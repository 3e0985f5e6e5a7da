/*
 * Placeholder element of kind UNKNOWN: its name and path are both its class name, it is its own
 * parent, it returns null instead of an empty list of connections, and it is equal to every other
 * UnknownNode.
 */
package com.velretec.om.h.model;

import java.util.List;

public class UnknownNode extends Element {

    @Override
    public String getPath() {
        return getClass().getName();
    }

    @Override
    public Element getParent() {
        return this;
    }

    @Override
    public String getName() {
        return getClass().getName();
    }

    @Override
    public ElementKind getKind() {
        return ElementKind.UNKNOWN;
    }

    @Override
    public List<Connection> getConnections() {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof UnknownNode) ? true : false;
    }
}
