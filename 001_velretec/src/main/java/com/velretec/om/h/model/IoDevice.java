/*
 * Models an IO device inside a CLU, holding its events, embedded features and methods and
 * answering name lookups for CommandResolver. Incoming connections come only from its events,
 * while connection targets are gathered from its events, methods and embedded features.
 * getConnectedIos, getReferencedIos and getAllConnectedIos use those two sets to find the other IO
 * devices it is wired to, by checking the parent kind of each far endpoint.
 */
package com.velretec.om.h.model;

import java.util.LinkedList;
import java.util.List;

public class IoDevice extends Element implements EventHolder, FeatureHolder {

	private List<Event2> events = new LinkedList<Event2>();
	private List<EmbeddedFeature2> embeddedFeatures = new LinkedList<EmbeddedFeature2>();
	private List<Method> methods = new LinkedList<Method>();

	@Override
	public Feature findFeature(String name) {
		for(Feature feature : embeddedFeatures) {
			if(feature.getName().equals(name)) {
				return feature;
			}
		}
		return null;
	}

	@Override
	public Method findMethod(String name) {
		for(Method method : methods) {
			if(method.getName().equals(name)) {
				return method;
			}
		}
		return null;
	}

	@Override
	public Event2 findEvent(String name) {
		for(Event2 event : events) {
			if(event.getName().equals(name)) {
				return event;
			}
		}
		return null;
	}

	@Override
	public List<Connection> getConnections() {
		List<Connection> connections = new LinkedList<Connection>();

		for(Event2 event : events) {
			connections.addAll(event.getConnections());
		}

		while(connections.contains(null))
		{
			connections.remove(null);
		}

		return connections;
	}

	@Override
	public List<Element> getChildren() {
		List<Element> children = new LinkedList<Element>();

		for(Event2 event : events) {
			children.addAll(event.getChildren());
		}
		for(Method method : methods) {
			children.addAll(method.getChildren());
		}
		for(EmbeddedFeature2 feature : embeddedFeatures) {
			children.addAll(feature.getChildren());
		}

		while(children.contains(null))
		{
			children.remove(null);
		}

		return children;
	}

	/**
	 * Returns List of IOS if any connection is made from this IO to another IO
	 */
	public List<IoDevice> getConnectedIos() {
		List<IoDevice> ios = new LinkedList<IoDevice>();

		for(Connection con : getConnections()) {
			// The cast relies on an element of kind IO being an IoDevice. A connection from
			// another element of this same device is excluded by the identity check below.
			if(con.getFrom() != null && con.getFrom().getParent() != null && con.getFrom().getParent().getKind() == ElementKind.IO) {
				if(((IoDevice) con.getFrom().getParent()) != this) {
					ios.add(((IoDevice) con.getFrom().getParent()));
				}
			}
		}
		while(ios.contains(null)) {
			ios.remove(null);
		}
		return ios;
	}

	/**
	 * Returns List of IOS referenced by this IO directly in commands
	 */
	public List<IoDevice> getReferencedIos() {

		List<IoDevice> ios = new LinkedList<IoDevice>();

		// Children are connection targets, so their parents are the devices being called. For
		// example, each target feature whose parent is IO "b" adds b once.
		for(Element child : getChildren()) {
			if(child.getParent().getKind() == ElementKind.IO) {
				if(((IoDevice) child.getParent()) != this) {
					ios.add(((IoDevice) child.getParent()));
				}
			}
		}
		while(ios.contains(null)) {
			ios.remove(null);
		}
		return ios;
	}

	/**
	 * Union of getConnectedIos and getReferencedIos, with duplicates kept and no null check on
	 * the children's parents.
	 */
	public List<IoDevice> getAllConnectedIos() {
		List<IoDevice> ios = new LinkedList<IoDevice>();

		for(Connection connection : getConnections()) {
			if(connection.getFrom() != null && connection.getFrom().getParent() != null && connection.getFrom().getParent().getKind() == ElementKind.IO)
			{
				if(((IoDevice) connection.getFrom().getParent()) != this) {
					ios.add(((IoDevice) connection.getFrom().getParent()));
				}
			}
		}

		for(Element child : getChildren()) {
			if(child.getParent().getKind() == ElementKind.IO) {
				if(((IoDevice) child.getParent()) != this) {
					ios.add(((IoDevice) child.getParent()));
				}
			}
		}
		while(ios.contains(null))
		{
			ios.remove(null);
		}
		return ios;
	}

	@Override
	public ElementKind getKind() {
		return ElementKind.IO;
	}

	@Override
	public List<EmbeddedFeature2> getEmbeddedFeatures() {
		return embeddedFeatures;
	}
	@Override
	public void setEmbeddedFeatures(List<EmbeddedFeature2> features) {
		this.embeddedFeatures = features;
	}

	@Override
	public List<Method> getMethods() {
		return methods;
	}
	@Override
	public void setMethods(List<Method> methods) {
		this.methods = methods;
	}
	@Override
	public List<Event2> getEvents() {
		return events;
	}
	@Override
	public void setEvents(List<Event2> events) {
		// A null argument empties the current list in place rather than storing null, so a list
		// passed in an earlier call is emptied too.
		if(events == null) {
			this.events.clear();
			return;
		}
		this.events = events;
	}
}
