/*
 * A named element holding a list of connections, which Page concatenates when it collects the
 * connections on a page.
 */
package com.velretec.om.h.model;

import java.util.LinkedList;
import java.util.List;

public class Block extends Element {

	public Block(String name) {
		super(name);
	}

	private List<Connection> connections = new LinkedList<Connection>();

	public List<Connection> getConnections() {
		return connections;
	}
	public void setConnections(List<Connection> connections) {
		this.connections = connections;
	}
}
