/*
 * Holds an application's variable descriptors and its interfaces as two lists that start empty.
 * The getters return the held lists themselves, so callers can edit them in place, and toString
 * reports only their sizes.
 */
package com.velretec.om.application;

import java.util.LinkedList;
import java.util.List;

public class ApplicationConfiguration {

	private List<VariableDescriptor> variables = new LinkedList<VariableDescriptor>();
	private List<ApplicationInterface> modules = new LinkedList<ApplicationInterface>();

	public List<VariableDescriptor> getVariables() {
		return this.variables;
	}

	public void setVariables(List<VariableDescriptor> variables) {
		this.variables = variables;
	}

	public List<ApplicationInterface> getModules() {
		return this.modules;
	}

	public void addModule(ApplicationInterface module) {
		this.modules.add(module);
	}

	public void setModules(List<ApplicationInterface> modules) {
		// Replaces the list that later addModule calls append to. With null here, addModule and
		// toString throw NullPointerException.
		this.modules = modules;
	}

	@Override
	public String toString() {
		return "Variables: " + this.variables.size() + "\nModules: " + this.modules.size();
	}
}
