/*
 * Groups named interface methods under one node and collects their links. getElement returns null
 * instead of walking parents, so the node has no owning CLU.
 */
package com.velretec.om.periphery;

import java.util.LinkedList;
import java.util.List;

public class InterfaceNode extends ConnectionElement{

    private final  List<InterfaceMethod> methods = new LinkedList<>();

    public InterfaceNode(String iface) {
        super(iface);
    }

    public List<InterfaceMethod> getMethods() {
        return methods;
    }

    public void addMethod(InterfaceMethod method) {
        this.methods.add(method);
    }


    /**
     * Returns the first method whose name is exactly equal, or null.
     */
    public InterfaceMethod findMethod(String name) {
        for (InterfaceMethod meth : methods) {
            if (meth.getName().equals(name)) {
                return meth;
            }
        }
        return null;
    }


    @Override
    public List<Link2> collectLinks() {
        List<Link2> links = new LinkedList<>();
        for (InterfaceMethod meth : methods) {
            links.addAll(meth.collectLinks());
        }
        // Removes every null entry, one per pass, before returning.
        while (links.contains(null)) {
            links.remove(null);
        }
        return links;
    }

    @Override
    public NodeKind getKind() {
        return NodeKind.INTERFACE;
    }

    @Override
    public CluNode getElement() {
        return null;
    }
}
