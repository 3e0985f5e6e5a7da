/*
 * Base type for every node in the connection graph, holding a name, an optional parent and a list
 * of children. The parent chain drives getPath, which toString uses, and getElement, which climbs
 * until a subclass such as CluNode answers for itself.
 */
package com.velretec.om.periphery;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public abstract class ConnectionElement {

    private ConnectionElement parent;


    private String name;

    private List<ConnectionElement> children = new LinkedList<>();

    private static Logger log = Logger.getLogger(ConnectionElement.class);

    public ConnectionElement() {
    }

    protected ConnectionElement(ConnectionElement parent) {
        this.parent = parent;
    }

    protected ConnectionElement(String name) {
        this.name = name;
    }

    /**
     * Path from the topmost ancestor to the element
     */
    public String getPath() {
        // Example: an event named E on I/O module IO1 of a CLU named C gives C->IO1->E, because
        // the CLU node has no parent.
        if (getParent() != null) {
            return getParent().getPath() + "->" + getName();
        }
        return getName();
    }


    public abstract List<Link2> collectLinks();

    /**
     * Recurses upward. It logs and returns null when the element is its own parent, or when the
     * chain ends before an override such as CluNode's stops it.
     */
    public CluNode getElement() {
        if (this == getParent()) {
            log.error("Detected abnormal connections in connection model - element is own ancestor");
            return null;
        }
        if (getParent() == null) {
            log.error("Not found ancestor for element in connection model");
            return null;
        }
        return getParent().getElement();
    }

    public ConnectionElement getParent() {
        return parent;
    }

    public void setParent(ConnectionElement parent) {
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list; CluNode and IoNode override this to build a fresh list instead.
     */
    public List<ConnectionElement> getChildren() {
        return children;
    }

    public void setChildren(List<ConnectionElement> children) {
        this.children = children;
    }


    protected void addChild(ConnectionElement child) {
        children.add(child);
    }


    @Override
    public String toString() {
        return getPath();
    }

    public NodeKind getKind() {
        return NodeKind.UNKNOWN;
    }

}
