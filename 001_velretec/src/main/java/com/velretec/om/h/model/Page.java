/*
 * A page of an interface holding blocks, with its parent given at construction. Its connections
 * are those of all its blocks concatenated in block order, without removing nulls.
 */
package com.velretec.om.h.model;

import java.util.LinkedList;
import java.util.List;

public class Page extends Element {

	public Page(Element parent) {
		super(parent);
	}

	private final List<Block> blocks = new LinkedList<Block>();

	@Override
	public List<Connection> getConnections() {
		List<Connection> connections = new LinkedList<Connection>();
		for(Block block : blocks) {
			connections.addAll(block.getConnections());
		}
		return connections;
	}

	public List<Block> getBlocks() {
		return blocks;
	}

	public void addBlock(Block block) {
		blocks.add(block);
	}

	@Override
	public ElementKind getKind() {
		return ElementKind.PAGE;
	}
}
