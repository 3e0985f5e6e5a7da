/*
 * Represents one CLU in the connection graph and owns the child nodes built for it: features,
 * methods, events, scripts, I/O modules and periphery. The find methods search these lists by
 * exact name and return the first match or null. collectLinks and getChildren gather results from
 * the child nodes, and getLinkedElements turns those into neighbouring CLU nodes by resolving each
 * owner's name through the shared ConnectionModel. As the top of each parent chain, it returns
 * itself from getElement.
 */
package com.velretec.om.periphery;

import com.velretec.om.connection.ConnectionModel;
import com.velretec.om.model.CLU;

import java.util.LinkedList;
import java.util.List;

public class CluNode extends ConnectionElement implements NodeContainer {

    /**
     * Source of this node's name, so setClu must be called before getName, getPath or toString.
     */
    private CLU clu;

    private List<Feature> features = new LinkedList<>();

    private List<MethodNode> methods = new LinkedList<>();

    private List<EventNode> events = new LinkedList<>();

    private List<ScriptNode> scripts = new LinkedList<>();

    private List<IoNode> ioNodes = new LinkedList<>();

    private List<Periphery> peripheryNodes = new LinkedList<>();

    @Override
    public String getName() {
        return clu.getName();
    }

    @Override
    public List<EventNode> getEvents() {
        return events;
    }

    @Override
    public void setEvents(List<EventNode> events) {
        this.events = events;
    }

    public Feature findFeature(String name) {
        for (Feature feature : features) {
            if (feature.getName().equals(name)) {
                return feature;
            }
        }
        return null;
    }

    public IoNode findIoNode(String name) {
        for (IoNode node : ioNodes) {
            if (node.getName().equals(name)) {
                return node;
            }
        }
        return null;
    }

    public Periphery findPeripheryNode(String name) {
        for (Periphery node : peripheryNodes) {
            if (node.getName().equals(name)) {
                return node;
            }
        }
        return null;
    }


    /**
     * Searches periphery before I/O, so a periphery node wins when both share a name; findNode
     * below does the same lookup typed as NodeContainer.
     */
    public ChildLookup findChildNode(String name) {
        Periphery node = findPeripheryNode(name);
        if (node != null) {
            return node;
        }
        IoNode ioNode = findIoNode(name);
        if (ioNode != null) {
            return ioNode;
        }
        return null;
    }


    public NodeContainer findNode(String name) {
        Periphery node = findPeripheryNode(name);
        if (node != null) {
            return node;
        }
        IoNode ioNode = findIoNode(name);
        if (ioNode != null) {
            return ioNode;
        }
        return null;
    }

    public MethodNode findMethod(String name) {
        for (MethodNode method : methods) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        return null;
    }

    public ScriptNode findScript(String name) {
        for (ScriptNode script : scripts) {
            if (script.getName().equals(name)) {
                return script;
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


    /**
     * CLU nodes that this CLU is connected to.
     *
     * @param outgoing if null or true then return the CLUs targeted by the links of this CLU. If false then return the CLUs owning the child elements of this CLU.
     * @return connected CLU nodes
     */
    public List<CluNode> getLinkedElements(Boolean outgoing) {
        List<CluNode> linked = new LinkedList<>();
        // Both null and true take this branch and return from it, so the children branch below
        // runs only for false.
        if (outgoing == null || outgoing == true) {
            List<Link2> links = collectLinks();
            for (Link2 link : links) {
                // Example: an event in CLU A linked to a feature on an I/O module of CLU B has a
                // target whose getElement walks feature -> IoNode -> B. B differs from A, so the
                // node found under B's name is added. Links to A's own elements, and targets with
                // no owning CLU, are skipped.
                if ((link.getTarget().getElement() != this.getElement()) && (link.getTarget().getElement() != null)) {
                    String name = link.getTarget().getElement().getName();
                    linked.add(ConnectionModel.getInstance().findElement(name));
                }
            }
            return linked;
        }
        if (outgoing == null || outgoing == false) {
            List<ConnectionElement> children = getChildren();
            for (ConnectionElement child : children) {
                if ((child.getElement() != this.getElement()) && (child.getElement() != null)) {
                    String name = child.getElement().getName();
                    linked.add(ConnectionModel.getInstance().findElement(name));
                }
            }
        }
        return linked;
    }

    /**
     * Ends the parent walk in ConnectionElement.getElement, so every descendant resolves to this
     * node.
     */
    @Override
    public CluNode getElement() {
        return this;
    }

    public CLU getClu() {
        return clu;
    }

    public void setClu(CLU clu) {
        this.clu = clu;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    /**
     * These setters keep the caller's list itself rather than a copy, so later changes to that
     * list show up in this node.
     */
    public void setFeatures(List<Feature> features) {
        this.features = features;
    }

    public List<MethodNode> getMethods() {
        return methods;
    }

    public void setMethods(List<MethodNode> methods) {
        this.methods = methods;
    }

    public List<ScriptNode> getScripts() {
        return scripts;
    }

    public void setScripts(List<ScriptNode> scripts) {
        this.scripts = scripts;
    }

    public List<IoNode> getIoNodes() {
        return ioNodes;
    }

    public void setIoNodes(List<IoNode> ioNodes) {
        this.ioNodes = ioNodes;
    }

    public List<Periphery> getPeripheryNodes() {
        return peripheryNodes;
    }

    public void setPeripheryNodes(List<Periphery> peripheryNodes) {
        this.peripheryNodes = peripheryNodes;
    }

    @Override
    public NodeKind getKind() {
        return NodeKind.CLU;
    }

    /**
     * Gathers links from events, scripts, I/O nodes and periphery nodes; the CLU's own methods and
     * features are not visited here.
     */
    @Override
    public List<Link2> collectLinks() {
        List<Link2> links = new LinkedList<>();
        for (EventNode ev : events) {
            links.addAll(ev.collectLinks());
        }
        for (ScriptNode script : scripts) {
            links.addAll(script.collectLinks());
        }
        for (IoNode ioNode : ioNodes) {
            links.addAll(ioNode.collectLinks());
        }
        for (Periphery ioNode : peripheryNodes) {
            links.addAll(ioNode.collectLinks());
        }
        // Each remove(null) drops only the first null, so the loop repeats until none remain.
        while (links.contains(null)) {
            links.remove(null);
        }
        return links;
    }

    /**
     * Unlike collectLinks, this also visits methods and features. It returns the children of each
     * child node, not the child nodes themselves.
     */
    @Override
    public List<ConnectionElement> getChildren() {
        List<ConnectionElement> children = new LinkedList<>();
        for (EventNode ev : events) {
            children.addAll(ev.getChildren());
        }
        for (MethodNode method : methods) {
            children.addAll(method.getChildren());
        }
        for (Feature feature : features) {
            children.addAll(feature.getChildren());
        }
        for (ScriptNode script : scripts) {
            children.addAll(script.getChildren());
        }
        for (IoNode ioNode : ioNodes) {
            children.addAll(ioNode.getChildren());
        }
        for (Periphery ioNode : peripheryNodes) {
            children.addAll(ioNode.getChildren());
        }
        while (children.contains(null)) {
            children.remove(null);
        }
        return children;
    }

}
