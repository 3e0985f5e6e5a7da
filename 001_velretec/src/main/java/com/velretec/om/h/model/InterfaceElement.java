/*
 * A named interface made of pages. Its connections are gathered from each page's blocks, with null
 * entries removed, and it belongs to no CLU.
 */
package com.velretec.om.h.model;

import java.util.LinkedList;
import java.util.List;

public class InterfaceElement extends Element {

	public InterfaceElement(String name) {
		super(name);
	}

	private final List<Page> pages = new LinkedList<Page>();

	public List<Page> getPages() {
		return pages;
	}

	public void addPage(Page page) {
		pages.add(page);
	}

	/**
	 * Returns the first page whose name equals the argument, or null.
	 */
	public Page findPage(String name) {
		for(Page page : pages) {
			if(page.getName().equals(name)) {
				return page;
			}
		}
		return null;
	}

	public List<Connection> getConnections() {

		List<Connection> connections = new LinkedList<Connection>();

		for(Page page : pages) {
			connections.addAll(page.getConnections());
		}

		while(connections.contains(null))
		{
			connections.remove(null);
		}
		return connections;
	}

	public ElementKind getKind() {
		return ElementKind.INTERFACE;
	}

	/**
	 * Any element whose parent chain reaches an interface gets null from getOwnerClu, so
	 * Clu.getLinkedClus skips such children.
	 */
	@Override
	public Clu getOwnerClu() {
		return null;
	}
}
