/*
 * Zooms on the mouse wheel, using the steps of the diagram's zoom-up and zoom-down buttons and the
 * same 0.2 lower bound that the buttons apply.
 */
package com.velretec.om.smartdiagram.editors.parts;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.MouseWheelHandler;
import org.eclipse.swt.widgets.Event;

class ZoomWheelHandler implements MouseWheelHandler {

	final DiagramEditPart diagramPart;

	ZoomWheelHandler(DiagramEditPart diagramPart) {
		this.diagramPart = diagramPart;
	}

	@Override
	public void handleMouseWheel(Event event, EditPartViewer viewer) {
		float zoomInCoef = diagramPart.diagramModel.getZoomUp().getZommStep();
		float zoomOutCoef = diagramPart.diagramModel.getZoomDown().getZommStep();
		// A count of 0 or more uses the zoom-up step, and a negative count uses the zoom-down
		// step.
		float zoom = (event.count >= 0 ? zoomInCoef : zoomOutCoef);
		float newScale = diagramPart.diagramModel.getScale() + zoom;
		// Example: a scale of 0.4 with a step of -0.25 gives 0.15, which is not above 0.2, so the
		// scale stays as it is.
		if (newScale > 0.2f) {
			diagramPart.setZoom(newScale);
		}
	}
}
