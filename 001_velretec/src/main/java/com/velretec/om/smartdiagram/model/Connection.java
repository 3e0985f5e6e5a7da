/*
 * Connection model with a line style, solid by default, and an optional logic value whose changes
 * are announced under "Shape.logicValue". It exposes no property descriptors, and its
 * property-source methods ignore every id.
 */
package com.velretec.om.smartdiagram.model;

import com.velretec.visual.base.model.ModelElement;

import org.eclipse.ui.views.properties.IPropertyDescriptor;

public class Connection extends ModelElement {

	/**
	 * Stays null until setLogicValue is first called, so callers of getLogicValue must handle
	 * null.
	 */
	private Boolean logicValue = null;

	private static final long serialVersionUID = -3787369824654791323L;

	public static final Integer SOLID_CONNECTION = new Integer(1);

	private static final String LOGIC_VALUE_PROP = "Shape.logicValue";

	private int lineStyle = SOLID_CONNECTION.intValue();

	public int getLineStyle() {
		return lineStyle;
	}

	public void setLineStyle(int lineStyle) {
		// Stored without an event, unlike the logic value.
		this.lineStyle = lineStyle;
	}

	private static final IPropertyDescriptor[] descriptors = {
	};

	public IPropertyDescriptor[] getPropertyDescriptors() {
		return descriptors;
	}

	public Object getPropertyValue(Object propName) {

		return null;
	}

	public boolean isPropertySet(Object prop) {
		return false;
	}

	public void resetPropertyValue(Object id) {
	}

	public void setPropertyValue(Object id, Object value) {

	}

	public void setLogicValue(boolean v) {
		logicValue = new Boolean(v);
		firePropertyChange(LOGIC_VALUE_PROP, null, logicValue);
	}
	
	public Boolean getLogicValue()
	{
		return logicValue;
	}

}
