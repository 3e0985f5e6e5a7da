/*
 * A feature held by an IO device, with its own connection list. That list can be filled only
 * through addConnection, because the field is final and has no setter.
 */
package com.velretec.om.h.model;

import java.util.LinkedList;
import java.util.List;

//feature defined in Io
public class EmbeddedFeature2 extends Feature {

	private final List<Connection> connections = new LinkedList<Connection>();

	public ElementKind getKind() {
		return ElementKind.EMBEDDED_FEATURE;
	}

	public List<Connection> getConnections() {
		return connections;
	}

	public void addConnection(Connection connection) {
		connections.add(connection);
	}
}
