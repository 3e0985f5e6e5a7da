/*
 * Connection between two diagram nodes that registers itself with both end nodes when it is
 * created. It draws dashed when conditional and carries a visibility flag that the nodes'
 * updateState recomputes.
 */
package com.velretec.om.smartdiagram.model;

import com.velretec.scriptbuilder.model.ScriptComponent;

public class SmartDiagramConnectionModel extends com.velretec.visual.base.model.Connection {

	private boolean conditional = false;
	private Boolean reading = null;
	private boolean visible = true;

	private static final long serialVersionUID = -8207123697141190034L;

	public SmartDiagramConnectionModel(ScriptComponent source,
			ScriptComponent target) {
		this(source, target, false, null);
	}

	public SmartDiagramConnectionModel(ScriptComponent source,
			ScriptComponent target, boolean conditional, Boolean reading) {
		// Both ends must be SmartDiagramNodeModel instances, since the constructor casts them to
		// add this connection to each node's list.
		super(source, target);

		((SmartDiagramNodeModel) source).addConnection(this);
		((SmartDiagramNodeModel) target).addConnection(this);
		this.conditional = conditional;
		setReading(reading);
	}

	@Override
	public int getLineStyle() {
		if (conditional)
			return com.velretec.visual.base.model.Connection.DASHED_CONNECTION;
		else
			return super.getLineStyle();
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		// Reuses the "Shape.logicValue" name with no old or new value, so listeners must read
		// getVisible themselves.
		firePropertyChange("Shape.logicValue", null, null);

	}

	public void setReading(Boolean reading) {
		this.reading = reading;
	}
	
	public Boolean getReading()
	{
		return reading;
	}
}
