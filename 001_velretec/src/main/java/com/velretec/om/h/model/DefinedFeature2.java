/*
 * A feature of kind DEFINED_FEATURE whose getConnections returns null rather than a list.
 */
package com.velretec.om.h.model;

import java.util.List;

public class DefinedFeature2 extends Feature {

	@Override
	public ElementKind getKind() {
		return ElementKind.DEFINED_FEATURE;
	}

	@Override
	public List<Connection> getConnections() {
		return null;
	}
}
