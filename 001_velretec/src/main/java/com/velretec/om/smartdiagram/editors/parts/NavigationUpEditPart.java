/*
 * Provides an up button that moves the diagram one nesting level toward the root. On selection it
 * takes the selected node, or else the double-clicked node, and makes that node's parent the
 * selection. It then asks the diagram part to show either the root level or a nested level. The
 * enabled and hover states reach the button figure through property events.
 */
package com.velretec.om.smartdiagram.editors.parts;

import com.velretec.om.smartdiagram.figures.UpButtonFigure;
import com.velretec.om.smartdiagram.model.NavigationUp;
import com.velretec.om.smartdiagram.model.SmartDiagramModel;
import com.velretec.om.smartdiagram.model.SmartDiagramNodeModel;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPolicy;

public class NavigationUpEditPart extends SmartDiagramBaseEditPart {

	@Override
	protected void createEditPolicies() {
		super.createEditPolicies();
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, null);
	}

	@Override
	protected IFigure createContentFigure() {
		UpButtonFigure button = new UpButtonFigure();
		// The size is fixed at 30 by 30. The enabled state is read from the model only here, and
		// later changes arrive as "Shape.Enabled" events.
		button.setSize(30,30);
		button.setEnabled(((NavigationUp) getComponent()).getEnabled());
		return button;
	}

	@Override
	protected void setHover() {
		((SmartDiagramModel) getParent().getModel()).clearHover();
		((NavigationUp) getComponent()).setMouseOver(true);
	}

	@Override
	protected void onSelectAction() {
		SmartDiagramModel model = (SmartDiagramModel) getParent().getModel();
		SmartDiagramNodeModel selectedNode = model.getSelectedNode();
		// With neither a selected nor a double-clicked node the click does nothing.
		if (selectedNode == null) {
			selectedNode = model.getDoubleClickedNode();
		}
		if (selectedNode == null) {
			return;
		}
		final SmartDiagramNodeModel parent = selectedNode.getParent();
		model.setDoubleClickedNode(null);
		model.setSelectedNode(parent);
		final DiagramEditPart parentEditPart = (DiagramEditPart) getParent();
		// A null parent means the node was already at the top, so the root level is drawn;
		// otherwise a nested level is drawn.
		if (parent == null) {
			parentEditPart.showRootLevel();
		} else {
			parentEditPart.showNestedLevel();
		}
		// Clearing the viewer selection lets the next click make this part primary-selected again,
		// which is what calls onSelectAction.
		getParent().getViewer().deselectAll();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("Shape.Location")) {
			getFigure().setLocation((Point) evt.getNewValue());
		} else if (evt.getPropertyName().equals("Shape.Size")) {
			getFigure().setSize((Dimension) evt.getNewValue());
		} else if (evt.getPropertyName().equals("Shape.Enabled")) {
			getFigure().setEnabled((Boolean) evt.getNewValue());
		} else if (evt.getPropertyName().equals("Shape.Hover")) {
			((UpButtonFigure) getFigure()).setSelected(((Boolean) evt.getNewValue()));
		}

		super.propertyChange(evt);
	}
}
