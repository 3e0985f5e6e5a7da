/*
 * An event node whose connection list can be appended to or replaced; Clu and IoDevice gather
 * their incoming connections from these lists.
 */
package com.velretec.om.h.model;

import java.util.LinkedList;
import java.util.List;

public class Event2 extends Element {

	private List<Connection> connections = new LinkedList<Connection>();

	public void addConnection(Connection connection) {
		connections.add(connection);
	}

	public void setConnections(List<Connection> connections)
	{
		this.connections = connections;
	}

	public ElementKind getKind() {
		return ElementKind.EVENT;
	}

	public List<Connection> getConnections() {
		return connections;
	}
}
