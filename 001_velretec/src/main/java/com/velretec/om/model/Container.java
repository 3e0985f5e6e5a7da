package com.velretec.om.model;

import com.velretec.om.model.interfaces.ISpecificTreeObject;

/**
 * Specific object of a CONTAINER node: a user group of links to IOs and peripheries. Containers
 * share one namespace with CLUs, so the access path is the plain name.
 */
public class Container implements ISpecificTreeObject {

	private String name;
	private boolean removed;
	private boolean visible = true;

	public Container() {
	}

	public Container(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean isRemoved() {
		return removed;
	}

	@Override
	public void setRemoved(boolean remove) {
		this.removed = remove;
	}

	@Override
	public String getAccessPath() {
		return name;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
