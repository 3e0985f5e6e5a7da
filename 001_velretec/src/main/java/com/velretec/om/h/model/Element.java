/*
 * Base node of the connection model. Each element has a parent, a name and a list of children,
 * where the children are the targets that Connection records on a source element. Paths and owner
 * CLUs are found by walking the parent chain upward.
 */
package com.velretec.om.h.model;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public abstract class Element {

	private Element parent;
	private String name;
	private List<Element> children = new LinkedList<Element>();

	private static Logger logger = Logger.getLogger(Element.class);

	public Element()
	{

	}

	protected Element(Element parent)
	{
		this.parent = parent;
	}

	protected Element(String name)
	{
		this.name = name;
	}

	/**
	 * Joins names from the root down with "->". For example, feature "x" under IO "io" under CLU
	 * "c" gives "c->io->x".
	 */
	public String getPath()
	{
		if(getParent() != null)
		{
			return getParent().getPath()+"->"+getName();
		}
		return getName();
	}

	public abstract List<Connection> getConnections();

	/**
	 * Walks up the parents until an element that overrides this method answers, such as Clu. An
	 * element with no parent gets null. The loop guard compares only with the direct parent.
	 */
	public Clu getOwnerClu() {
		if(this == getParent())
		{
			logger.error("Detected abnormal connections in connection model - element is own ancestor");
			return null;
		}
		if(getParent() == null)
		{
			logger.error("Not found ancestor for element in connection model");
			return null;
		}
		return getParent().getOwnerClu();
	}

	public Element getParent() {
		return parent;
	}

	public void setParent(Element parent) {
		this.parent = parent;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public List<Element> getChildren() {
		return children;
	}

	public void setChildren(List<Element> children)
	{
		this.children = children;
	}

	/**
	 * Called by Connection to record the target of a connection on its source.
	 */
	protected void addChild(Element element)
	{
		children.add(element);
	}

	public String toString()
	{
		return getPath();
	}

	/**
	 * Subclasses override this; IoDevice, for example, uses the kind to pick out parents that are
	 * IO devices.
	 */
	public ElementKind getKind() {
		return ElementKind.UNKNOWN;
	}
}
