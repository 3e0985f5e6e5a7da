/*
 * A method element with its own connection list; isInClu tells whether it belongs directly to a
 * CLU rather than to a device, by checking whether its parent is a Clu.
 */
package com.velretec.om.h.model;

import java.util.LinkedList;
import java.util.List;

public class Method extends Element {

	private final List<Connection> connections = new LinkedList<Connection>();

	public boolean isInClu() {
		if(getParent() != null && getParent() instanceof Clu) {
			return true;
		}
		return false;
	}

	public List<Connection> getConnections() {
		return connections;
	}

	public ElementKind getKind() {
		return ElementKind.METHOD;
	}
}
