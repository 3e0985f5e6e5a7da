/*
 * Represents one I/O module under a CLU node and holds its event, embedded-feature and method
 * nodes. Links come only from its events, while getChildren gathers the children of all three
 * lists. getOutputNodes follows link targets and getInputNodes follows children; each keeps the
 * I/O module that owns the element it reaches when that module is a different IoNode.
 * getConnectedIoNodes returns both lists joined.
 */
package com.velretec.om.periphery;

import java.util.LinkedList;
import java.util.List;

public class IoNode extends ConnectionElement implements NodeContainer, ChildLookup {

    private List<EventNode> events = new LinkedList<>();
    private List<EmbeddedFeatureNode> embeddedFeatures = new LinkedList<>();
    private List<MethodNode> methods = new LinkedList<>();

    @Override
    public Feature findFeature(String name) {
        for (Feature feature : embeddedFeatures) {
            if (feature.getName().equals(name)) {
                return feature;
            }
        }
        return null;
    }


    @Override
    public MethodNode findMethod(String name) {
        for (MethodNode method : methods) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        return null;
    }

    @Override
    public EventNode findEvent(String name) {
        for (EventNode ev : events) {
            if (ev.getName().equals(name)) {
                return ev;
            }
        }
        return null;
    }

    @Override
    public List<Link2> collectLinks() {
        List<Link2> links = new LinkedList<>();
        for (EventNode ev : events) {
            links.addAll(ev.collectLinks());
        }
        while (links.contains(null)) {
            links.remove(null);
        }
        return links;
    }

    @Override
    public List<ConnectionElement> getChildren() {
        List<ConnectionElement> children = new LinkedList<>();
        for (EventNode ev : events) {
            children.addAll(ev.getChildren());
        }
        for (MethodNode node : methods) {
            children.addAll(node.getChildren());
        }
        for (EmbeddedFeatureNode node : embeddedFeatures) {
            children.addAll(node.getChildren());
        }
        while (children.contains(null)) {
            children.remove(null);
        }
        return children;
    }


    /**
     * Example: if an event here links to a feature whose parent is another IoNode X, X is added
     * once per such link. Targets parented by this node, by a non-I/O node, or by nothing are
     * skipped.
     */
    public List<IoNode> getOutputNodes() {
        List<IoNode> ioNodes = new LinkedList<>();
        List<Link2> links = collectLinks();
        for (Link2 link : links) {
            if (link.getTarget() != null && link.getTarget().getParent() != null) {
                if (link.getTarget().getParent().getKind() == NodeKind.IO) {
                    IoNode node = (IoNode) link.getTarget().getParent();
                    if (node != this) {
                        ioNodes.add(node);
                    }
                }
            }
        }
        while (ioNodes.contains(null)) {
            ioNodes.remove(null);
        }
        return ioNodes;
    }


    /**
     * Checks the parent of each child; a child whose parent is this node or a non-I/O node is
     * skipped.
     */
    public List<IoNode> getInputNodes() {
        List<IoNode> ioNodes = new LinkedList<>();
        List<ConnectionElement> children = getChildren();
        for (ConnectionElement child : children) {
            if (child.getParent().getKind() == NodeKind.IO) {
                IoNode ioNode = (IoNode) child.getParent();
                if (ioNode != this) {
                    ioNodes.add(ioNode);
                }
            }
        }
        while (ioNodes.contains(null)) {
            ioNodes.remove(null);
        }
        return ioNodes;
    }


    /**
     * Output nodes come first, then input nodes, with no duplicates removed, so a module reached
     * both ways appears at least twice.
     */
    public List<IoNode> getConnectedIoNodes() {
        List<IoNode> ioNodes = new LinkedList<>();
        List<Link2> links = collectLinks();
        for (Link2 link : links) {
            if (link.getTarget() != null && link.getTarget().getParent() != null
                    && link.getTarget().getParent().getKind() == NodeKind.IO) {
                IoNode node = (IoNode) link.getTarget().getParent();
                if (node != this) {
                    ioNodes.add(node);
                }
            }
        }

        List<ConnectionElement> children = getChildren();
        for (ConnectionElement child : children) {
            if (child.getParent().getKind() == NodeKind.IO) {
                IoNode node = (IoNode) child.getParent();
                if (node != this) {
                    ioNodes.add(node);
                }
            }
        }
        while (ioNodes.contains(null)) {
            ioNodes.remove(null);
        }
        return ioNodes;
    }


    @Override
    public NodeKind getKind() {
        return NodeKind.IO;
    }

    @Override
    public List<EmbeddedFeatureNode> getEmbeddedFeatures() {
        return embeddedFeatures;

    }

    @Override
    public void setEmbeddedFeatures(List<EmbeddedFeatureNode> embeddedFeatures) {
        this.embeddedFeatures = embeddedFeatures;
    }

    @Override
    public List<MethodNode> getMethodList() {
        return methods;
    }

    @Override
    public void setMethods(List<MethodNode> methods) {
        this.methods = methods;
    }

    @Override
    public List<EventNode> getEvents() {
        return events;
    }

    /**
     * A null argument empties the current list instead of storing null, so getEvents never returns
     * null. If that list came from an earlier setEvents call, the caller's list is emptied too.
     */
    @Override
    public void setEvents(List<EventNode> events) {
        if (events == null) {
            this.events.clear();
        } else {
            this.events = events;
        }
    }


}
