/*
 * Undoable change of one named property on a visual component. For a Component it also replaces
 * the property's event type, derived from the ObjectType, and, for the "Source" property, the
 * source sync time. Redo snapshots the current values before writing the new ones, and undo swaps
 * the snapshot with the current state, so undo and redo can alternate.
 */
package com.velretec.scriptbuilder.commands;

import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.types.ObjectType;
import com.velretec.vb.model.Component;
import com.velretec.visual.base.model.VisualBaseComponent;

import org.eclipse.gef.commands.Command;

/**
 * Command to set the value of a component property.
 */
public class SetPropertyCommand extends Command {

	private final VisualBaseComponent component;

	private OMLCommand oldEventType;

	private ObjectType eventType;

	private final Object newValue;

	private Object oldValue;

	private final String propertyName;
	
	private String oldSyncTime;
	
	private String syncTime;

	public SetPropertyCommand(VisualBaseComponent component, String propertyName, ObjectType type, Object newValue, String syncTime) {
		this(component, propertyName, newValue);
		// Only this constructor sets syncTime and eventType; otherwise both stay null, so redo
		// sets an "unknown" event type and, for "Source", a null sync time.
		this.syncTime = syncTime;
		this.eventType = type;
	}

	public SetPropertyCommand(VisualBaseComponent component, String propertyName, Object newValue) {
		this.component = component;
		this.propertyName = propertyName;
		this.newValue = newValue;
	}

	/**
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	public boolean canExecute() {
		return true;
	}

	/**
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		// Execute reuses redo, so the first run captures the state to undo.
		redo();
	}

	/**
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	public void redo() {
		oldValue = component.getPropertyValue(propertyName);
		component.setPropertyValue(propertyName, newValue);
		if (component instanceof Component) {
			oldEventType = ((Component) component).getEventType(propertyName);
			((Component) component).setEventType(propertyName, toOmlCommand(eventType));
			if (propertyName.equals("Source")) {
				oldSyncTime = ((Component) component).getSourceSyncTime();
				((Component) component).setSourceSyncTime(syncTime);
			}
		}
	}

	/**
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		// Swap rather than plain restore: the current values become the new snapshot, so a
		// repeated undo would toggle back.
		Object newValue = oldValue;
		OMLCommand newEventType = oldEventType;
		oldValue = component.getPropertyValue(propertyName);
		component.setPropertyValue(propertyName, newValue);
		if (component instanceof Component) {
			oldEventType = ((Component) component).getEventType(propertyName);
			((Component) component).setEventType(propertyName, newEventType);
			if (propertyName.equals("Source")) {
				String newTime = oldSyncTime;
				oldSyncTime = ((Component) component).getSourceSyncTime();
				((Component) component).setSourceSyncTime(newTime);
			}
		}
	}

	private OMLCommand toOmlCommand(ObjectType type) {
		// Maps METHOD to "runMethod" and the two feature types and DIAGRAM to "setValue"; any
		// other type, including null, gives "unknown".
		String value = "unknown";
		if (type == ObjectType.METHOD) {
			value = "runMethod";
		} else if (type == ObjectType.DEFINED_FEATURE || type == ObjectType.EMBEDDED_FEATURE || type == ObjectType.DIAGRAM) {
			value = "setValue";
		}
		return new OMLCommand(value);
	}
}
