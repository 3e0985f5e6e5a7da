/*
 * Shows its model's text at the diagram's scale and cannot be selected. Property names are
 * compared without regard to case. Style, scale and visibility events update the figure and then
 * reload the text from the model, and other events go to the base class. Drags on the label go to
 * the parent part.
 */
package com.velretec.om.smartdiagram.editors.parts;

import com.velretec.om.smartdiagram.figures.ScaledTextFigure;
import com.velretec.om.smartdiagram.model.SmartDiagramModel;
import com.velretec.om.smartdiagram.model.TextLabel;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.tools.SelectEditPartTracker;

public class TextLabelEditPart extends SmartDiagramBaseEditPart {

	@Override
	protected void createEditPolicies() {
		super.createEditPolicies();
		// Installing null removes the node policy the superclass installed for this role.
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, null);
	}

	@Override
	protected IFigure createContentFigure() {
		SmartDiagramModel parent = (SmartDiagramModel) getParent().getModel();
		// The starting scale is the diagram's; "Shape.Text.Scale" events later apply the label
		// model's own scale.
		return new ScaledTextFigure(parent.getScale());
	}

	public DragTracker getDragTracker(Request request) {
		// A drag on the label selects the parent part instead.
		return new SelectEditPartTracker(this.getParent());
	}

	public boolean isSelectable() {
		return false;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		ScaledTextFigure fig = (ScaledTextFigure) getFigure();
		TextLabel node = (TextLabel) getModel();
		// Handled names do not reach super.propertyChange; only names that match nothing here are
		// passed on.
		if (evt.getPropertyName().equalsIgnoreCase("Shape.Text")) {
			refreshVisuals();
		} else if (evt.getPropertyName().equalsIgnoreCase("Shape.Text.Style")) {
			// The font index is taken from the label's nesting level.
			fig.setFontIndex(node.getNestedLevel());
			fig.setBold(node.isBold());
			refreshVisuals();
		} else if (evt.getPropertyName().equalsIgnoreCase("Shape.Text.Scale")) {
			fig.setScale(node.getScale());
			refreshVisuals();
		} else if (evt.getPropertyName().equalsIgnoreCase("Shape.Visible")) {
			fig.setVisible((Boolean) evt.getNewValue());
			refreshVisuals();
		} else {
			super.propertyChange(evt);
		}
	}

	/**
	 * Refreshes visual properties of the label using the associated node
	 * in the diagram.
	 */
	protected void refreshVisuals() {
		((ScaledTextFigure) getFigure()).setText(getLabelText());
		// The text is set before the inherited refresh runs.
		super.refreshVisuals();
	}

	/**
	 * @return the text to use as label
	 */
	private String getLabelText() {
		return ((TextLabel) getModel()).getText();
	}
}
