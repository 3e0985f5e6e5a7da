/*
 * Sets one named property of a VisualBaseComponent and can undo that change. redo stores the
 * current value and writes the new one. When the target is a Component, redo also replaces that
 * property's event type with an OMLCommand derived from objectType. For the property "Source" it
 * also replaces the source sync time. undo swaps each stored value with the current one, and
 * execute simply runs redo.
 */
package com.velretec.scriptbuilder.command;

import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.types.ObjectType;
import com.velretec.vb.model.Component;
import com.velretec.visual.base.model.VisualBaseComponent;

import org.eclipse.gef.commands.Command;

/**
 * Sets a property of a component.
 *
 */
public class SetPropertyCommand extends Command {

	private Object oldValue;
	private OMLCommand oldEventType;
	private ObjectType objectType;
	private String oldSyncTime;
	private String syncTime;

	private final VisualBaseComponent component;
	private final String propertyName;
	private final Object value;

	/**
	 * Supplies the object type and sync time used for Component targets. The three-argument
	 * constructor leaves both null, which yields an "unknown" event type and a null sync time.
	 */
	public SetPropertyCommand(final VisualBaseComponent component, final String propertyName,
	                          final ObjectType objectType, final Object value, final String syncTime) {
		this(component, propertyName, value);
		this.syncTime = syncTime;
		this.objectType = objectType;
	}

	/**
	 * Constructs a command to set the specified property on the given component to the given
	 * value.
	 *
	 * @param component
	 *            the component
	 * @param propertyName
	 *            the property name
	 * @param value
	 *            the value
	 */
	public SetPropertyCommand(final VisualBaseComponent component, final String propertyName, final Object value) {
		this.component = component;
		this.propertyName = propertyName;
		this.value = value;
	}

	@Override
	public boolean canExecute() {
		// No restrictions
		return true;
	}

	@Override
	public void execute() {
		this.redo();
	}

	public void redo() {
		// The old value is captured anew on each redo, so undo returns to the state just before
		// the latest redo.
		this.oldValue = this.component.getPropertyValue(this.propertyName);
		this.component.setPropertyValue(this.propertyName, this.value);
		// for Component get/set EventType
		if (this.component instanceof Component) {
			this.oldEventType = ((Component) this.component).getEventType(this.propertyName);
			((Component) this.component).setEventType(this.propertyName, this.createOmlCommand(this.objectType));
			// Only the property named "Source" also carries a sync time.
			if (this.propertyName.equals("Source")) {
				this.oldSyncTime = ((Component) this.component).getSourceSyncTime();
				((Component) this.component).setSourceSyncTime(this.syncTime);
			}

		}
	}

	/**
	 * Undo property change.
	 *
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		final Object value = this.oldValue;
		final OMLCommand eventType = this.oldEventType;
		// The current values are saved before the stored ones are written back, so the fields then
		// hold what undo replaced.
		this.oldValue = this.component.getPropertyValue(this.propertyName);
		this.component.setPropertyValue(this.propertyName, value);
		// for Component get/set EventType
		if (this.component instanceof Component) {
			this.oldEventType = ((Component) this.component).getEventType(this.propertyName);
			((Component) this.component).setEventType(this.propertyName, eventType);
			if (this.propertyName.equals("Source")) {
				final String synctime = this.oldSyncTime;
				this.oldSyncTime = ((Component) this.component).getSourceSyncTime();
				((Component) this.component).setSourceSyncTime(synctime);
			}
		}
	}

	/**
	 * METHOD maps to "runMethod", and DEFINED_FEATURE or EMBEDDED_FEATURE map to "setValue". Any
	 * other type, including null, gives "unknown".
	 */
	private OMLCommand createOmlCommand(final ObjectType eventType) {
		String name = "unknown";

		if (eventType == ObjectType.METHOD) {
			name = "runMethod";
		} else if (eventType == ObjectType.DEFINED_FEATURE || eventType == ObjectType.EMBEDDED_FEATURE) {
			name = "setValue";
		}

		return new OMLCommand(name);
	}

}
