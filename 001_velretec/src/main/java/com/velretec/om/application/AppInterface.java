package com.velretec.om.application;

import java.util.LinkedList;
import java.util.List;

/**
 * The configurable part of an application: its variables and its I/O groups. The repository
 * parser fills it from the application XML, AppInfoExtractor from the "-- Var:" and "-- IOGroup:"
 * lines of a generated file, and FilesGeneratorFacade writes both back. The getters return the
 * live lists.
 */
public class AppInterface {

	private List<VariableDescriptor> variables = new LinkedList<VariableDescriptor>();

	private final List<ApplicationInterface> ioGroups = new LinkedList<ApplicationInterface>();

	public List<VariableDescriptor> getVariables() {
		return this.variables;
	}

	public void setVariables(List<VariableDescriptor> variables) {
		this.variables = variables;
	}

	public List<ApplicationInterface> getIoGroups() {
		return this.ioGroups;
	}

	public void addIoGroup(ApplicationInterface ioGroup) {
		this.ioGroups.add(ioGroup);
	}
}
