/*
 * Provides a text label that flips the show-all-childs flag of its model each time it is selected,
 * then sets the current node selection again and clears the viewer selection. Its text switches
 * between two message strings as the flag changes, and hover and visibility events restyle it.
 */
package com.velretec.om.smartdiagram.editors.parts;

import com.velretec.Messages;
import com.velretec.om.smartdiagram.figures.LabelFigure;
import com.velretec.om.smartdiagram.model.ShowAllInCloud;
import com.velretec.om.smartdiagram.model.SmartDiagramModel;
import com.velretec.om.smartdiagram.model.SmartDiagramNodeModel;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

public class ShowAllInCloudEditPart extends SmartDiagramBaseEditPart {

	@Override
	protected IFigure createContentFigure() {
		LabelFigure figure = new LabelFigure();
		// The initial text is the one for a cleared flag; the model's flag is not read here, so
		// the text changes only with later "Shape.Action.ShowAll" events.
		figure.setText(getToggleLabel(false));
		return figure;
	}
	
	@Override
	protected void onSelectAction() {
		SmartDiagramModel model = (SmartDiagramModel) getParent().getModel();
		ShowAllInCloud component = (ShowAllInCloud) getModel();
		// Flipping the flag first means the model already holds the new value when the selected
		// node is set again below.
		component.setShowAllChilds(!component.getShowAllChilds());
		SmartDiagramNodeModel selectedNode = model.getSelectedNode();
		model.setSelectedNode(selectedNode);
		// Clearing the viewer selection lets the next click select the label again and toggle the
		// flag back.
		getParent().getViewer().deselectAll();
	}
	
	/**
	 * Each selectability query clears hover on the diagram and marks this label as under the
	 * mouse; returning true lets a click select the label and run onSelectAction.
	 */
	public boolean isSelectable() {
		((SmartDiagramModel) getParent().getModel()).clearHover();
		((ShowAllInCloud) getComponent()).setMouseOver(true);
		return true;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// The content figure must be a LabelFigure, and figure refers to the same object that
		// getFigure() returns.
		LabelFigure figure = ((LabelFigure) getFigure());
		if (evt.getPropertyName().equals("Shape.Location")) {
			getFigure().setLocation((Point) evt.getNewValue());				
		} else if (evt.getPropertyName().equals("Shape.Size")) {
			getFigure().setSize((Dimension) evt.getNewValue());
		} else if (evt.getPropertyName().equals("Shape.Action.ShowAll")) {
			figure.setText(getToggleLabel((Boolean) evt.getNewValue()));
		} else if (evt.getPropertyName().equals("Shape.Hover")) {
			figure.setActive((Boolean) evt.getNewValue());
		} else if (evt.getPropertyName().equals("Shape.Visible")) {
			figure.setVisible((Boolean) evt.getNewValue());
		}
		
		super.propertyChange(evt);
	}
	
	private String getToggleLabel(boolean showAll) {
		// true gives the "show only items linking" text and false gives the "show all items" text.
		return showAll ? Messages.window_smartdiagram_btnLblShowOnlyItemsLinking :  Messages.window_smartdiagram_btnLblShowAllItems;
	}
}
