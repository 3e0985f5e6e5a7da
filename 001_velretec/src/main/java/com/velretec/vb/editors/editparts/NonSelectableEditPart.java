/*
 * Presents a plain bordered figure that cannot be selected. Selection requests find no target edit
 * part here, and the graphical node policy is removed after the base policies are installed.
 */
package com.velretec.vb.editors.editparts;

import com.velretec.vb.figure.PlainBorderFigure;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.requests.SelectionRequest;

public class NonSelectableEditPart extends ComponentEditPart {

	@Override
	protected void createEditPolicies() {
		super.createEditPolicies();
		// Installing null for the role clears the node policy the base class installed, so this
		// must run after super.
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, null);
	}

	@Override
	protected IFigure createComponentFigure() {
		return new PlainBorderFigure();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
	}

	@Override
	public EditPart getTargetEditPart(Request request) {
		if (request instanceof SelectionRequest) {
			return null; // don't target anything
		}
		return super.getTargetEditPart(request);
	}

}
