package com.velretec.scriptbuilder.command;

import com.velretec.scriptbuilder.model.ScriptComponent;

/**
 * Internal container class for restoring components. Necessary for re-connecting components and
 * keeping completeness of deletion.
 *
 */
public class RemovedComponent {

	/** The original component. */
	final ScriptComponent component;

	/** The clone. */
	ScriptComponent clone;

	/** The source. */
	ScriptComponent source;

	/** The normal target. */
	ScriptComponent target;

	/** The target link by true connector. */
	ScriptComponent trueTarget;

	/** The target link by false connector */
	ScriptComponent falseTarget;

	/** The logic value of the source connection */
	Boolean logicValue;

	/**
	 * Instantiates a new removed element.
	 *
	 * @param component
	 *            the component
	 * @param target
	 *            the target component
	 * @param source
	 *            the source component
	 */
	RemovedComponent(final ScriptComponent component, final ScriptComponent target,
	                 final ScriptComponent source) {
		super();
		// The original component identifies this entry; containsComponent and findReplacement
		// match it by identity.
		this.component = component;
		this.target = target;
		// logicValue stays null, meaning a normal connection, unless removeComponents sets it for
		// a source that is a condition.
		this.source = source;
	}

	/**
	 * Instantiates a new removed element.
	 *
	 * @param component
	 *            the component
	 * @param target
	 *            the target component
	 * @param source
	 *            the source component
	 * @param trueTarget
	 *            the true target component
	 * @param falseTarget
	 *            the false target component
	 */
	RemovedComponent(final ScriptComponent component, final ScriptComponent target,
	                 final ScriptComponent source, final ScriptComponent trueTarget,
	                 final ScriptComponent falseTarget) {
		super();
		this.component = component;
		// For conditions removeComponents passes null here; the branches go into trueTarget and
		// falseTarget.
		this.target = target;
		this.source = source;
		this.trueTarget = trueTarget;
		this.falseTarget = falseTarget;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Only the original component is shown, not the clone or the links.
		return "RemovedComponent: " + this.component;
	}

}
