/*
 * Base for features. CommandResolver sets the getter flag, and callers copy it into a connection's
 * marked flag.
 */
package com.velretec.om.h.model;

public abstract class Feature extends Element {

	private boolean getter = false;

	public boolean getGetter() {
		return getter;
	}

	public void setGetter(boolean getter) {
		this.getter = getter;
	}


}
