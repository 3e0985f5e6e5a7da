/*
 * Record kept by RemoveComponentsCommand for one removed component: its neighbours and branch
 * targets at removal time, the logic value of its incoming connection, and the clone made on
 * restore, which a later redo removes again.
 */
package com.velretec.scriptbuilder.commands;

import com.velretec.scriptbuilder.model.ScriptComponent;

public class RemovedComponent {
	
	final ScriptComponent component;
	ScriptComponent next;
	ScriptComponent previous;
	ScriptComponent trueBranch;
	ScriptComponent falseBranch;
	/**
	 * Set only when the predecessor is a condition.
	 */
	Boolean logicValue;
	
	ScriptComponent clone;
	
	RemovedComponent(ScriptComponent component, ScriptComponent next, ScriptComponent previous) {
		this.component = component;
		this.next = next;
		this.previous = previous;
	}
	
	RemovedComponent(ScriptComponent component, ScriptComponent next, ScriptComponent previous, ScriptComponent trueBranch, ScriptComponent falseBranch) {
		this.component = component;
		this.next = next;
		this.previous = previous;
		this.trueBranch = trueBranch;
		this.falseBranch = falseBranch;
	}
	
	@Override
	public String toString() {
		return "RemovedComponent: " + component;
	}
}
