package com.velretec.scriptbuilder.palette;

import com.velretec.visual.base.model.Connection;

import org.eclipse.gef.requests.CreationFactory;

/**
 * A CreationFactory that always returns <code>null</code> as a new instance. The <code>CreationTool</code> used in the
 * corresponding palette entry knows what type of ConnectionShape to create. This class simply conveys that type to the
 * <code>CreateRequest</code>.
 * 
 * 
 */
class LinkCreationFactory implements CreationFactory {
	/**
	 * @see CreationFactory#getNewObject()
	 */
	@Override
	public Object getNewObject() {
		// No model object is built here; the connection tool uses only the object type.
		return null;
	}

	/**
	 * @see CreationFactory#getObjectType()
	 */
	@Override
	public Object getObjectType() {
		// This type tells the connection tool to make a solid connection.
		return Connection.SOLID_CONNECTION;
	}
}
