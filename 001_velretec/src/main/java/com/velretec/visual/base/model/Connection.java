package com.velretec.visual.base.model;

import com.velretec.scriptbuilder.model.ScriptComponent;

import org.eclipse.ui.views.properties.IPropertyDescriptor;

/**
 * The model of a connection between two script components.
 */
public class Connection extends ModelElement {
	/**
	 * null means no logic value has been assigned; the two-argument constructor leaves it null.
	 */
	private Boolean logicValue = null;

	private static final long serialVersionUID = -3787369824654791323L;

	/** Type for a solid line */
	public static final Integer SOLID_CONNECTION = new Integer(1);
	/** Type for a dashed line */
	public static final Integer DASHED_CONNECTION = new Integer(2);
	/** Property ID to use when the logic value of this connection is modified */
	public static final String LOGIC_VALUE_PROP = "Shape.logicValue";
	private ScriptComponent sourceComponent;
	private ScriptComponent targetComponent;
	/**
	 * Starts at 1, the same value as SOLID_CONNECTION.
	 */
	private int lineStyle = 1;

	/**
	 * One shared empty array, because connections expose no properties.
	 */
	private static final IPropertyDescriptor[] descriptors = new IPropertyDescriptor[] {};

	/**
	 * Creates a connection between the given source and target.
	 */
	public Connection(ScriptComponent source, ScriptComponent target) {
		// Attaches to both endpoints at once. Null or identical endpoints throw
		// IllegalArgumentException.
		reconnect(source, target);
	}
	
	/**
	 * Constructor using the following parameters
	 * 
	 * @param source
	 *            The source endpoint of this connection
	 * @param target
	 *            The target endpoint of this connection
	 * @param logicValue
	 *            The logic value assigned to this connections
	 */
	public Connection(ScriptComponent source, ScriptComponent target,
			Boolean logicValue) {
		// Set before reconnect, so the value is already in place when the endpoints receive this
		// connection.
		this.logicValue = logicValue;
		reconnect(source, target);
	}

	/**
	 * @return Returns an <code>int</code> value
	 */
	public int getLineStyle() {
		return lineStyle;
	}

	public ScriptComponent getSourceComponent() {
		return sourceComponent;
	}

	public ScriptComponent getTargetComponent() {
		return targetComponent;
	}

	/**Connect both the source and target endpoints of this connection
	 */
	public void reconnect() {
		if (sourceComponent == null || targetComponent == null)
			return;

		/*
		 * In case this is a reconnect, make sure the connection is detached
		 * from previous endpoints.
		 */
		sourceComponent.removeConnection(this);
		targetComponent.removeConnection(this);

		sourceComponent.addConnection(this);
		targetComponent.addConnection(this);
	}

	/**
	 * Order matters: disconnect runs while the fields still hold the old endpoints, so the
	 * connection leaves them before the fields are replaced. A connection from a component to
	 * itself is rejected.
	 */
	public void reconnect(ScriptComponent source, ScriptComponent target) {
		if (source == null || target == null || source == target)
			throw new IllegalArgumentException();

		disconnect();

		this.sourceComponent = source;
		this.targetComponent = target;

		reconnect();
	}

	/**
	 * Disconnect this connection from its source and target endpoints.
	 */
	public void disconnect() {
		// A connection that was never attached has null endpoints and is left alone. The fields
		// are kept, so reconnect() can attach the same endpoints again.
		if (sourceComponent == null || targetComponent == null)
			return;

		sourceComponent.removeConnection(this);
		targetComponent.removeConnection(this);
	}

	/**@see org.eclipse.ui.views.properties.IPropertySource#getPropertyDescriptors()
	 */
	public IPropertyDescriptor[] getPropertyDescriptors() {
		return descriptors;
	}

	/** This class does not support any properties.
	 * @see org.eclipse.ui.views.properties.IPropertySource#getPropertyValue(java.lang.Object)
	 */
	public Object getPropertyValue(Object propertyID) {
		return null;
	}

	/** This class does not support any properties.
	 * @see org.eclipse.ui.views.properties.IPropertySource#isPropertySet(java.lang.Object)
	 */
	public boolean isPropertySet(Object propertyID) {
		return false;
	}

	/** This class does not support any properties.
	 * @see org.eclipse.ui.views.properties.IPropertySource#resetPropertyValue(java.lang.Object)
	 */
	public void resetPropertyValue(Object propertyID) {
	}

	/** This class does not support any properties.
	 * @see org.eclipse.ui.views.properties.IPropertySource#setPropertyValue(java.lang.Object, java.lang.Object)
	 */
	public void setPropertyValue(Object id, Object value) {
	}

	public void setLineStyle(int value) {
		lineStyle = value;
	}

	/**
	 * Sets the logic value for this connection
	 * 
	 * @param value
	 */
	public void setLogicValue(boolean value) {
		logicValue = new Boolean(value);
		// The literal equals LOGIC_VALUE_PROP. With null as the old value, PropertyChangeSupport
		// delivers the event even when the value is unchanged.
		firePropertyChange("Shape.logicValue", null, logicValue);
	}

	/** Returns the logic value for this connection; may be <code>null</code>. */
	public Boolean getLogicValue() {
		return logicValue;
	}

}
