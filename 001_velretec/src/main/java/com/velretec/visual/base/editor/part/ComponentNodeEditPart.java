/*
 * Extends ComponentEditPart with connection support for node components. Each anchor request
 * builds an anchor shaped by the model type. Property events named for source or target
 * connections refresh those connections, and others fall through to the geometry handling.
 * Connection lists come from ScriptComponent or SmartDiagramNodeModel models.
 */
package com.velretec.visual.base.editor.part;

import com.velretec.om.smartdiagram.model.SmartDiagramNodeModel;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.scriptbuilder.model.ScriptCondition;
import com.velretec.scriptbuilder.model.ScriptStart;
import com.velretec.visual.base.anchor.MidpointAnchor;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.EllipseAnchor;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;

public abstract class ComponentNodeEditPart extends ComponentEditPart implements NodeEditPart {

	private static final Logger logger = Logger.getLogger(ComponentNodeEditPart.class);

	/**
	 * All four anchor getters delegate to createAnchor. The anchor shape therefore depends only on
	 * the model, not on the connection or the request that asks for it.
	 */
	@Override
	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		return createAnchor();
	}

	@Override
	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return createAnchor();
	}

	@Override
	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return createAnchor();
	}

	@Override
	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return createAnchor();
	}

	/**
	 * Returns a new anchor on each call: an ellipse for ScriptStart, MidpointAnchor for
	 * ScriptCondition, and the figure's bounding box otherwise.
	 */
	private ConnectionAnchor createAnchor() {
		if (getModel() instanceof ScriptStart) {
			return new EllipseAnchor(getFigure());
		} else if (getModel() instanceof ScriptCondition) {
			return new MidpointAnchor(getFigure());
		} else {
			return new ChopboxAnchor(getFigure());
		}
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String prop = evt.getPropertyName();
		// Connection changes refresh only the matching side of this node. Any other property name
		// goes to the superclass.
		if("Shape.SourceConn".equals(prop)) {
			try {
				refreshSourceConnections();
			}
			// Fall back to the default handling when the refresh fails
			 catch (NullPointerException e) {
				logger.error("Could not refresh the source connections of " + getModel(), e);
				super.propertyChange(evt);
				return;
			}
		}
		else{
			if ("Shape.TargetConn".equals(prop)) {
				// Unlike the source branch, a failure here is not caught.
				refreshTargetConnections();
			}
			else{
				super.propertyChange(evt);
			}
		}
	}
	
	protected void createEditPolicies() {
		super.createEditPolicies();
		// Keeps the delete policy from the superclass and adds a policy for creating connections
		// to and from this node.
		installEditPolicy("GraphicalNodeEditPolicy", new NodeEditPolicy(this));
	}
	
	/**
	 * GEF reads this list when refreshing source connections. Model types other than the two
	 * handled here yield null.
	 */
	protected List getModelSourceConnections() {
		VisualBaseComponent bcm = getComponent();
		if (bcm instanceof ScriptComponent) {
			return ((ScriptComponent) getComponent()).getSourceConnections();
		} else if (bcm instanceof SmartDiagramNodeModel) {
			return ((SmartDiagramNodeModel) getComponent()).getSourceConnections();
		} else
			return null;
	}

	/**
	 * Same dispatch as getModelSourceConnections, for incoming connections.
	 */
	protected List getModelTargetConnections() {
		VisualBaseComponent bcm = getComponent();
		if (bcm instanceof ScriptComponent) {
			return ((ScriptComponent) getComponent()).getTargetConnections();
		} else if (bcm instanceof SmartDiagramNodeModel) {
			return ((SmartDiagramNodeModel) getComponent()).getTargetConnections();
		} else
			return null;
	}
}
