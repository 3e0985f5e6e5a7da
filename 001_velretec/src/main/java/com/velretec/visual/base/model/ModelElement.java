/*
 * Base for serializable model objects that report changes to property-change listeners and act as
 * their own property source for the property view. Subclasses call firePropertyChange after
 * changing state, and listeners register through the add and remove methods. The listener support
 * is transient, so listeners are not serialized, and readObject creates an empty one after
 * reading.
 */
package com.velretec.visual.base.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import org.eclipse.ui.views.properties.IPropertySource;

public abstract class ModelElement implements Serializable, IPropertySource {
	private static final long serialVersionUID = 6249690010474525768L;

	/** PropertyChangeSupport, used by firePropertyChange() */
	private transient PropertyChangeSupport pcsDelegate = new PropertyChangeSupport(
			this);

	public synchronized void addPropertyChangeListener(
			PropertyChangeListener listener) {
		// Null listeners are rejected here, while removePropertyChangeListener ignores null.
		if (listener == null) {
			throw new IllegalArgumentException();
		}
		pcsDelegate.addPropertyChangeListener(listener);
	}

	protected void firePropertyChange(String prop, Object old, Object newValue) {
		// Skips the event when nobody listens to this property or to all properties.
		// PropertyChangeSupport also drops it when old and new are equal and non-null.
		if (pcsDelegate.hasListeners(prop))
			pcsDelegate.firePropertyChange(prop, old, newValue);
	}

	/**
	 * @see IPropertySource#getEditableValue()
	 */
	public Object getEditableValue() {
		return this;
	}

	/**
	 * Restores the PCS, which is not serialized, after deserialization.
	 * 
	 * @param in
	 *            the ObjectInputStream
	 */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		in.defaultReadObject();
		// Without this the field would be null after deserialization, and every add, remove or
		// fire call would fail.
		pcsDelegate = new PropertyChangeSupport(this);
	}

	public synchronized void removePropertyChangeListener(
			PropertyChangeListener listener) {
		if (listener != null) {
			pcsDelegate.removePropertyChangeListener(listener);
		}
	}
}
