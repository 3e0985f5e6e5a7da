package com.velretec.om.h.model;

import java.util.LinkedList;
import java.util.List;

//feature defined in Io
public class EmbeddedFeature2 extends Feature {

	/**
	 * The list instance is fixed; connections are only added to it.
	 */
	private final List<Connection2> connections = new LinkedList<Connection2>();

	public ElementKind getKind() {
		return ElementKind.EMBEDDED_FEATURE;
	}

	public List<Connection2> getConnections() {
		return connections;
	}

	public void addConnection(Connection2 connection) {
		connections.add(connection);
	}
}
