/*
 * Shows a callout figure that mirrors its model's location, size, body rectangle, arrow tip and
 * visibility, and never becomes selected itself. Property events update the figure first and then
 * go on to the base class. A drag that starts on the callout is handed to the parent part.
 */
package com.velretec.om.smartdiagram.editors.parts;

import com.velretec.om.smartdiagram.figures.CalloutFigure;
import com.velretec.om.smartdiagram.model.SmartDiagramModel;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.tools.SelectEditPartTracker;

public class CloudEditPart extends SmartDiagramBaseEditPart {

	@Override
	protected void createEditPolicies() {
		super.createEditPolicies();
		// Installing null under the node role removes whatever node policy the superclass put
		// there.
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, null);
	}

	@Override
	protected IFigure createContentFigure() {
		return new CalloutFigure();
	}

	public DragTracker getDragTracker(Request request) {
		// The tracker works on the parent part, so pressing on the callout selects the diagram
		// rather than the callout.
		return new SelectEditPartTracker(this.getParent());
	}

	/**
	 * Each selectability query also clears hover on the parent diagram model, as a side effect.
	 */
	public boolean isSelectable() {
		((SmartDiagramModel) getParent().getModel()).clearHover();
		return false;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Each branch casts the new value to the type its property carries: Point for location and
		// the pinned arrow tip, Dimension for size, Rectangle for the callout body, and Boolean
		// for visibility.
		if (evt.getPropertyName().equals("Shape.Location")) {
			getFigure().setLocation((Point) evt.getNewValue());
		} else if (evt.getPropertyName().equals("Shape.Size")) {
			getFigure().setSize((Dimension) evt.getNewValue());
		} else if (evt.getPropertyName().equals("Shape.Rect")) {
			((CalloutFigure) getFigure()).setBodyBounds((Rectangle) evt.getNewValue());
		} else if (evt.getPropertyName().equals("Shape.Pinned")) {
			((CalloutFigure) getFigure()).setArrowTip((Point) evt.getNewValue());
		} else if (evt.getPropertyName().equals("Shape.Visible")) {
			getFigure().setVisible((Boolean) evt.getNewValue());
		}

		// This runs for every event, including those handled above.
		super.propertyChange(evt);
	}
	
}
