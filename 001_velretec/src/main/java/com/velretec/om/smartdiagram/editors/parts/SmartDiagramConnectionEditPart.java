package com.velretec.om.smartdiagram.editors.parts;

import com.velretec.om.smartdiagram.model.SmartDiagramConnectionModel;
import com.velretec.om.smartdiagram.model.SmartDiagramNodeModel;
import com.velretec.scriptbuilder.model.ScriptCondition;
import com.velretec.visual.base.figures.RotatableEllipseDecoration;
import com.velretec.visual.base.model.Connection;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;

public class SmartDiagramConnectionEditPart extends AbstractConnectionEditPart implements PropertyChangeListener {

	@Override
	public void activate() {
		// The guard registers the listener only once, however often activate is called.
		if (!isActive()) {
			super.activate();
			getConnectionModel().addPropertyChangeListener(this);
		}
	}

	@Override
	public void deactivate() {
		if (isActive()) {
			// A connection with a logic value releases it on its source before detaching. The
			// source must then be a ScriptCondition or the cast fails.
			if (getConnectionModel().getLogicValue() != null) {
				((ScriptCondition) getConnectionModel().getSourceComponent()).clearConnection(getConnectionModel().getLogicValue());
			}
			super.deactivate();
			getConnectionModel().removePropertyChangeListener(this);
		}
	}

	protected void createEditPolicies() {
		// Selection handle edit policy.
		// Makes the connection show a feedback, when selected by the user.
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, new ConnectionEndpointEditPolicy());
		// Allows the removal of the connection model element
		installEditPolicy(EditPolicy.CONNECTION_ROLE, new ConnectionDeletePolicy(this));
	}

	public DragTracker getDragTracker(Request request) {
		// With no drag tracker the connection cannot be dragged.
		return null;
	}

	final Connection getConnectionModel() {
		return (Connection) getModel();
	}

	@Override
	protected IFigure createFigure() {
		PolylineConnection connection = (PolylineConnection) super.createFigure();
		float scale = ((SmartDiagramNodeModel) getConnectionModel().getSourceComponent()).getScale();
		PolygonDecoration decoration = new PolygonDecoration();
		// The arrow head is its preferred size times half the source node scale. For example,
		// scale 2 gives the preferred size and scale 1 gives half of it.
		decoration.setScale((decoration.getPreferredSize().width * scale) / 2.0f, (decoration.getPreferredSize().height * scale) / 2.0f);
		connection.setTargetDecoration(decoration);
		connection.setLineStyle(getConnectionModel().getLineStyle());
		return connection;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		SmartDiagramConnectionModel model = (SmartDiagramConnectionModel) getConnectionModel();
		PolylineConnection conn = (PolylineConnection) getFigure();
		if (model.getVisible()) {
			conn.setVisible(true);
			// Scale line
			float scale = ((SmartDiagramNodeModel) model.getSourceComponent()).getScale();
			float lineWidth = 1.0f;
			// The line width follows the scale but never drops below 1. Scale 0.5 gives width 1
			// and scale 1.5 gives width 2 (draw2d 3.2 takes whole pixels, so the width is rounded).
			if(scale > 1.0f) {
				lineWidth = scale;
			}
			conn.setLineWidth(Math.round(lineWidth));
			
			// Scale decoration
			// With no reading, the target end gets an arrow. A reading of true puts a circle at
			// the source end, and false puts it at the target end.
			if (model.getReading()==null) {
				PolygonDecoration decoration = new PolygonDecoration();
				decoration.setScale((decoration.getPreferredSize().width * scale) / 2.0f,
						(decoration.getPreferredSize().height * scale) / 2.0f);
				conn.setTargetDecoration(decoration);
				conn.setSourceDecoration(null);
			} else {
				RotatableEllipseDecoration decoration = new RotatableEllipseDecoration();
				decoration.setRadius(decoration.getRadius() * scale);
				if (model.getReading()==true) {
					conn.setTargetDecoration(null);
					conn.setSourceDecoration(decoration);
				} else {
					conn.setTargetDecoration(decoration);
					conn.setSourceDecoration(null);
				}
			}
			
			// Line style
	  		int style = model.getLineStyle();
	  		if(style == Connection.DASHED_CONNECTION) {
	  			// A single dash value gives dashes and gaps of equal length 6.
	  			conn.setLineStyle(Graphics.LINE_DASH);
	  		}
	  		conn.setLineStyle(style);
		} else {
			// A hidden connection drops its target decoration. Showing it again rebuilds the
			// decorations from the model.
			conn.setVisible(false);
			conn.setTargetDecoration(null);	
		}
	}

	@Override
	public void performRequest(Request request) {
		// Any request just re-applies the model to the figure. propertyChange never reads its
		// event, so null is accepted.
		propertyChange(null);
	}
}
