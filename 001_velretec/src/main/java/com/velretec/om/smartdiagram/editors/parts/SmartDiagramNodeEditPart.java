/*
 * Draws a diagram node at the diagram's scale. Its visibility is copied from the node model each
 * time the figure is fetched. Becoming the primary selection refreshes the diagram part, then
 * updates the diagram's selected and double-clicked node.
 */
package com.velretec.om.smartdiagram.editors.parts;

import com.velretec.om.smartdiagram.figures.PeripheryNodeFigure;
import com.velretec.om.smartdiagram.model.SmartDiagramModel;
import com.velretec.om.smartdiagram.model.SmartDiagramNodeModel;
import com.velretec.visual.base.editor.part.AbstractNodeEditPart;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;

/**
 * Selecting an already selected node marks it as the double clicked node
 * of the diagram.
 */
public class SmartDiagramNodeEditPart extends AbstractNodeEditPart {

	@Override
	protected IFigure createContentFigure() {
		SmartDiagramModel parent = (SmartDiagramModel) getParent().getModel();
		SmartDiagramNodeModel model = (SmartDiagramNodeModel) getModel();
		// The scale comes from the diagram model when the figure is created.
		return new PeripheryNodeFigure(model, parent.getScale());
	}

	@Override
	public void performRequest(Request req) {
	}

	@Override
	protected void fireSelectionChanged() {
		if (getSelected() == EditPart.SELECTED_PRIMARY) {
			SmartDiagramModel diagram = (SmartDiagramModel) getParent().getModel();
			// The diagram part is refreshed before the selection state changes below.
			getParent().refresh();
			SmartDiagramNodeModel thisNode = (SmartDiagramNodeModel) getModel();
			// Example: selecting node A while B is selected clears the double-clicked node; A
			// being selected again sets it to A; a third selection with A already double-clicked
			// clears it.
			if (diagram.getSelectedNode() == thisNode && diagram.getDoubleClickedNode() != thisNode) {
				diagram.setDoubleClickedNode(thisNode);
			} else {
				diagram.setDoubleClickedNode(null);
			}
			diagram.setSelectedNode(thisNode);
		}
	}

	@Override
	public IFigure getFigure() {
    	IFigure myFigure = super.getFigure();
    	// Visibility is set again on every call, so a figure fetched after the model hides the
    	// node is already hidden.
    	myFigure.setVisible(((SmartDiagramNodeModel) getModel()).getVisible());
		return myFigure;
	}
	
	
}
