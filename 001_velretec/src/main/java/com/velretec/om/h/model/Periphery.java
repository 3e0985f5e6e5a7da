/*
 * Models a periphery element that owns three lists (events, embedded features and methods) and
 * derives views from them. The views are name lookups, combined connections and children, and the
 * peripheries and IO devices reached through those connections or children. The derived methods
 * build on each other: getConnections feeds getLinkedPeripheries, getLinkedIos and
 * getLinkedFeatures, and getChildren feeds getNodePeripheries and getIos. Each derived list is
 * built fresh on every call, so later changes never show up in it, while the three owned lists are
 * exposed live through their getters.
 */
package com.velretec.om.h.model;

import com.velretec.om.model.PeripheryObjects;

import java.util.LinkedList;
import java.util.List;

/**
 * Element holding events, embedded features and methods. Lookups scan by getName and return the
 * first match, or null when none matches.
 */
public class Periphery extends Element implements EventHolder, FeatureHolder {

    /**
     * The owned lists start empty, so lookups and combined views work before any setter is called;
     * the setters replace the list reference rather than filling the existing list.
     */
    private List<Event2> events = new LinkedList<Event2>();
    private List<EmbeddedFeature2> embeddedFeatures = new LinkedList<EmbeddedFeature2>();
    private List<Method> methods = new LinkedList<Method>();
    /**
     * Stored and returned as given; no other method in this class reads it.
     */
    private PeripheryObjects peripheryObjects;

    @Override
    public Feature findFeature(String name) {
        // Searches embedded features only. A null name never matches, because String.equals(null)
        // is false, so the result is then null.
        for (Feature feature : embeddedFeatures) {
            if (feature.getName().equals(name)) {
                return feature;
            }
        }
        return null;
    }

    @Override
    public Method findMethod(String name) {
        for (Method method : methods) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        return null;
    }

    @Override
    public Event2 findEvent(String name) {
        for (Event2 event : events) {
            if (event.getName().equals(name)) {
                return event;
            }
        }
        return null;
    }

    @Override
    public List<Connection> getConnections() {
        // Collects connections from events and then embedded features, but not from methods;
        // duplicates from different sources are kept.
        List<Connection> list = new LinkedList<Connection>();
        for (Event2 e : events) {
            list.addAll(e.getConnections());
        }
        for (EmbeddedFeature2 p : embeddedFeatures) {
            list.addAll(p.getConnections());
        }
        // LinkedList.remove(Object) drops only the first null, so the loop repeats until none is
        // left; e.g. [a, null, b, null] takes two passes to become [a, b].
        while (list.contains(null)) {
            list.remove(null);
        }
        return list;
    }

    @Override
    public List<Element> getChildren() {
        // Unlike getConnections, methods contribute here: events first, then methods, then
        // embedded features.
        List<Element> list = new LinkedList<Element>();
        for (Event2 e : events) {
            list.addAll(e.getChildren());
        }
        for (Method g : methods) {
            list.addAll(g.getChildren());
        }
        for (EmbeddedFeature2 f : embeddedFeatures) {
            list.addAll(f.getChildren());
        }
        while (list.contains(null)) {
            list.remove(null);
        }
        return list;
    }

     /**
     * Returns a list of other peripheries linked to the peripheries.
     */
    public List<Periphery> getLinkedPeripheries() {
        List<Periphery> list = new LinkedList<Periphery>();
        // A periphery is added once for each connection whose source sits under it, so the same
        // periphery can appear several times.
        for (Connection c : this.getConnections()) {
            // Each null check guards the next call in the chain, and only sources whose parent has
            // kind PERIPHERY pass, which is what makes the cast below valid.
            if (c.getFrom() != null && c.getFrom().getParent() != null && c.getFrom().getParent().getKind() == ElementKind.PERIPHERY) {
                // Connections whose source sits under this periphery are skipped, so only other
                // peripheries are returned.
                if (c.getFrom().getParent() != this) {
                    list.add((Periphery) c.getFrom().getParent());
                }
            }
        }
        while (list.contains(null)) {
            list.remove(null);
        }
        return list;
    }

    /**
     * Returns the other peripheries that are parents of this periphery's child elements.
     */
    public List<Periphery> getNodePeripheries() {
        List<Periphery> list = new LinkedList<Periphery>();
        // Adds one entry for each child whose parent is another periphery, so repeats are
        // possible.
        for (Element element : this.getChildren()) {
            if (element.getParent().getKind() == ElementKind.PERIPHERY) {
                if (element.getParent() != this) {
                    list.add((Periphery) element.getParent());
                }
            }
        }
        while (list.contains(null)) {
            list.remove(null);
        }
        return list;
    }
    
    /**
     * Returns the linked peripheries followed by the node peripheries.
     */
    public List<Periphery> getAllPeripheries() {
        // Starts from the fresh list returned by getLinkedPeripheries, so appending to it changes
        // no stored state; a periphery found both ways appears twice.
        List<Periphery> result = getLinkedPeripheries();
        result.addAll(getNodePeripheries());
        return result;
    }
    
    @Override
    public List<Event2> getEvents() {
        // Returns the live list, so adding to it changes what the find and combining methods see.
        return events;
    }

    @Override
    public void setEvents(List<Event2> events) {
        this.events = events;
    }

    @Override
    public List<EmbeddedFeature2> getEmbeddedFeatures() {
        return embeddedFeatures;
    }

    @Override
    public void setEmbeddedFeatures(List<EmbeddedFeature2> embeddedFeatures) {
        this.embeddedFeatures = embeddedFeatures;
    }

    @Override
    public List<Method> getMethods() {
        return methods;
    }

    @Override
    public void setMethods(List<Method> methods) {
        this.methods = methods;
    }

    public PeripheryObjects getPeripheryObjects() {
        return peripheryObjects;
    }

    public void setPeripheryObjects(PeripheryObjects peripheryObjects) {
        this.peripheryObjects = peripheryObjects;
    }

    @Override
    public ElementKind getKind() {
        // getLinkedPeripheries and getNodePeripheries test for this kind on other elements'
        // parents before casting them to Periphery.
        return ElementKind.PERIPHERY;
    }

    /**
     * Returns input-output device list connected to the peripheries.
     */
    public List<IoDevice> getLinkedIos() {
        List<IoDevice> list = new LinkedList<IoDevice>();
        for (Connection c : this.getConnections()) {
            // No self check is needed here, because this element's kind is PERIPHERY and never IO;
            // one entry is added per matching connection, so repeats are kept.
            if (c.getFrom() != null && c.getFrom().getParent() != null && c.getFrom().getParent().getKind() == ElementKind.IO) {
                list.add((IoDevice) c.getFrom().getParent());
            }
        }
        while (list.contains(null)) {
            list.remove(null);
        }
        return list;
    }

    /**
     * Returns the input-output devices that are parents of this periphery's
     * child elements.
     */
    public List<IoDevice> getIos() {
        List<IoDevice> list = new LinkedList<IoDevice>();
        for (Element e : this.getChildren()) {
            // Adds the parent of every child whose parent has kind IO, once per child.
            if (e.getParent().getKind() == ElementKind.IO) {
                list.add((IoDevice) e.getParent());
            }
        }
        while (list.contains(null)) {
            list.remove(null);
        }
        return list;
    }

    /**
     *
     * @return the defined features at the source of this periphery's connections
     */
    public List<DefinedFeature2> getLinkedFeatures() {
        List<DefinedFeature2> list = new LinkedList<DefinedFeature2>();
        for (Connection c : this.getConnections()) {
            // Tests the kind of the source element itself rather than its parent, while still
            // requiring the source to have a parent.
            if (c.getFrom() != null && c.getFrom().getParent() != null && c.getFrom().getKind() == ElementKind.DEFINED_FEATURE) {
                list.add((DefinedFeature2) c.getFrom());
            }
        }
        while (list.contains(null)) {
            list.remove(null);
        }
        return list;
    }

}
