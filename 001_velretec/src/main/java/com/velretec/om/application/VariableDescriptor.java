/*
 * Describes one configurable application variable: name, label, parameter type, persistence flag,
 * position index and a list of string values. Single-valued use goes through setValue and
 * getFirstValue, which treat the first list entry as the value.
 */
package com.velretec.om.application;

import com.velretec.om.model.ParamTypeDescriptor;

import java.util.LinkedList;
import java.util.List;

public class VariableDescriptor {

	private String name;
	private String label;
	private ParamTypeDescriptor type;
	private boolean persistent;
	private List<String> values = new LinkedList<String>();

	private int index;

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public ParamTypeDescriptor getType() {
		return this.type;
	}

	public void setType(ParamTypeDescriptor type) {
		this.type = type;
	}

	public boolean isPersistent() {
		return this.persistent;
	}

	public void setPersistent(boolean persistent) {
		this.persistent = persistent;
	}

	public List<String> getValues() {
		return this.values;
	}

	/**
	 * Keeps the given list itself, so setValue and addValue then modify the caller's list.
	 */
	public void setValues(List<String> values) {
		this.values = values;
	}

	public void addValue(String value) {
		this.values.add(value);
	}

	public int getIndex() {
		return this.index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Returns "" for an empty list, the same result as for a list whose first entry is "".
	 */
	public String getFirstValue() {
		return this.values.isEmpty() ? "" : this.values.get(0);
	}

	// replaces all values with the single given one
	public void setValue(String value) {
		// Clears the held list in place, so any reference obtained from getValues or passed to
		// setValues sees the single new value.
		this.values.clear();
		this.values.add(value);
	}

	@Override
	public String toString() {
		return this.getType() + " " + this.getLabel() + "(" + this.getName() + ")";
	}
}
