/*
 * Provides a zoom button whose step sign decides whether it zooms in or out. On selection it adds
 * the step to the diagram's scale, but only when the result stays above 0.2. Hover and
 * magnification events update the button figure.
 */
package com.velretec.om.smartdiagram.editors.parts;

import com.velretec.om.smartdiagram.figures.ZoomButtonFigure;
import com.velretec.om.smartdiagram.model.SmartDiagramModel;
import com.velretec.om.smartdiagram.model.Zoom;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

public class ZoomEditPart extends SmartDiagramBaseEditPart {

	@Override
	protected IFigure createContentFigure() {
		ZoomButtonFigure figure = new ZoomButtonFigure();
		// A step of exactly 0 counts as zooming in.
		figure.setZoomIn(((Zoom) getComponent()).getZommStep()>=0 ? true : false);
		return figure;
	}

	@Override
	protected void onSelectAction() {
		DiagramEditPart parent = (DiagramEditPart) getParent();
		SmartDiagramModel model = (SmartDiagramModel) parent.getModel();
		Zoom component = ((Zoom) getComponent());
		float zoom = component.getZommStep();
		float newScale = model.getScale() + zoom;
		// Example: a scale of 0.4 with a step of -0.25 gives 0.15, so it is ignored; a scale of
		// 1.0 with a step of 0.25 becomes 1.25.
		if (newScale > 0.2f) {
			parent.setZoom(newScale);
		}
		// Clearing the viewer selection lets the next click select the button again and zoom by
		// another step.
		getParent().getViewer().deselectAll();
	}

	@Override
	protected void setHover() {
		((SmartDiagramModel) getParent().getModel()).clearHover();
		((Zoom) getComponent()).setMouseOver(true);
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("Shape.Location")) {
			getFigure().setLocation((Point) evt.getNewValue());	
		} else if (evt.getPropertyName().equals("Shape.Size")) {
			getFigure().setSize((Dimension) evt.getNewValue());
		} else if (evt.getPropertyName().equals("Shape.Prop.Magnification")) {
			((ZoomButtonFigure) getFigure()).setZoomIn((Boolean) evt.getNewValue());
		} else if (evt.getPropertyName().equals("Shape.Hover")) {
			((ZoomButtonFigure) getFigure()).setSelected((Boolean) evt.getNewValue());
		}

		super.propertyChange(evt);
	}
}
