/*
 * Holds the current selection for change listeners. setValue stores silently, and
 * fireValueChangedEvent notifies, so callers set and then fire. Only adding change listeners is
 * supported; the other listener methods throw UnsupportedOperationException.
 */
package com.velretec.om.mobile.gui;

import java.util.HashSet;
import java.util.Set;

import javafx.beans.InvalidationListener;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

public class SelectedObject<T> implements ObservableValue<T> {

	private T value;
	private Set<ChangeListener<? super T>> listeners = new HashSet<>();

	public void setValue(T p_value) {
		this.value = p_value;
	}

	@Override
	public void addListener(ChangeListener<? super T> p_listener) {
		this.listeners.add(p_listener);
	}

	@Override
	public void removeListener(ChangeListener<? super T> p_listener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public T getValue() {
		return value;
	}

	@Override
	public void addListener(InvalidationListener invalidationListener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void removeListener(InvalidationListener invalidationListener) {
		throw new UnsupportedOperationException();
	}

	public void fireValueChangedEvent() {
		if (this.listeners != null) {
			// Each listener gets the current value as both old and new value; HashSet order leaves
			// notification order unspecified, and a listener added twice runs once.
			for (ChangeListener<? super T> listener : this.listeners) {
				listener.changed(this, getValue(), getValue());
			}
		}
	}
}
