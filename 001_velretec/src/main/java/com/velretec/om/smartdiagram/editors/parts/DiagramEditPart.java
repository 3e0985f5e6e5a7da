package com.velretec.om.smartdiagram.editors.parts;

import com.velretec.om.smartdiagram.model.SmartDiagramModel;
import com.velretec.om.smartdiagram.model.SmartDiagramNodeModel;
import com.velretec.vb.editors.editparts.PageEditPart;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.beans.PropertyChangeEvent;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.MouseWheelHandler;
import org.eclipse.swt.SWT;

/**
 * Root part of the smart diagram. At the root level it shows the top nodes (CLUs and interfaces,
 * the nodes without a parent) in rows; when a node is selected it shows that node in the middle
 * with its children and connected nodes around it. It also zooms all nodes (Ctrl + mouse wheel
 * and the zoom buttons) and follows the node chosen in the project tree.
 */
public class DiagramEditPart extends PageEditPart {

	/** Room given to one node (figure and label) at scale 1. */
	private static final int CELL_WIDTH = 170;
	private static final int CELL_HEIGHT = 90;
	/** Left and top margin below the control buttons. */
	private static final Point ORIGIN = new Point(40, 70);

	SmartDiagramModel diagramModel;

	@Override
	public void activate() {
		super.activate();
		diagramModel = (SmartDiagramModel) getModel();
		getViewer().setProperty(MouseWheelHandler.KeyGenerator.getKey(SWT.CTRL), new ZoomWheelHandler(this));
		showRootLevel();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (SmartDiagramModel.SELECTED_PROP.equals(evt.getPropertyName())) {
			if (evt.getNewValue() == null) {
				showRootLevel();
			} else {
				showNestedLevel();
			}
		} else if (SmartDiagramModel.SELECTED_FROM_TREE_PROP.equals(evt.getPropertyName())) {
			// A tree object without a node in the diagram leaves the view as it is.
			SmartDiagramNodeModel node = findNode(evt.getNewValue());
			if (node != null) {
				diagramModel.setDoubleClickedNode(null);
				diagramModel.setSelectedNode(node);
			}
		} else {
			super.propertyChange(evt);
		}
	}

	/**
	 * Scales every node (figure and label) and lays the shown level out again.
	 */
	public void setZoom(float scale) {
		diagramModel.setScale(scale);
		for (SmartDiagramNodeModel node : getNodes()) {
			node.setScale(scale);
		}
		if (diagramModel.getSelectedNode() == null) {
			showRootLevel();
		} else {
			showNestedLevel();
		}
	}

	/**
	 * Shows the nodes without a parent in rows, hides the others.
	 */
	public void showRootLevel() {
		List<SmartDiagramNodeModel> roots = new LinkedList<SmartDiagramNodeModel>();
		for (SmartDiagramNodeModel node : getNodes()) {
			if (node.getParent() == null) {
				roots.add(node);
			} else {
				node.setVisible(false);
			}
		}
		int columns = Math.max(1, (int) Math.ceil(Math.sqrt(roots.size())));
		int i = 0;
		for (SmartDiagramNodeModel node : roots) {
			node.setNeastedLevel(0);
			node.setVisible(true);
			node.setActive(true);
			node.moveTo(cell(i % columns, i / columns), true);
			i++;
		}
		diagramModel.getNavigationUp().setEnabled(false);
		diagramModel.setCloudVisible(false);
	}

	/**
	 * Shows the selected node (or, without one, the double clicked node) in the middle, with its
	 * children and the nodes connected to it on a circle around it; the rest is hidden.
	 */
	public void showNestedLevel() {
		SmartDiagramNodeModel center = diagramModel.getSelectedNode();
		if (center == null) {
			center = diagramModel.getDoubleClickedNode();
		}
		if (center == null) {
			showRootLevel();
			return;
		}
		List<SmartDiagramNodeModel> around = new LinkedList<SmartDiagramNodeModel>();
		for (SmartDiagramNodeModel child : center.getChilds()) {
			around.add(child);
		}
		for (SmartDiagramNodeModel connected : center.getConnectedElements()) {
			if (!around.contains(connected) && connected != center) {
				around.add(connected);
			}
		}
		for (SmartDiagramNodeModel node : getNodes()) {
			if (node != center && !around.contains(node)) {
				node.setVisible(false);
			}
		}
		float scale = diagramModel.getScale();
		// The circle grows with the number of nodes so that neighbours do not overlap.
		int radius = (int) (Math.max(CELL_WIDTH, around.size() * CELL_HEIGHT / 3) * scale);
		Point middle = new Point(ORIGIN.x + radius + (int) (CELL_WIDTH * scale), ORIGIN.y + radius);
		center.setNeastedLevel(0);
		center.setVisible(true);
		center.setActive(true);
		center.moveTo(middle, true);
		int i = 0;
		for (SmartDiagramNodeModel node : around) {
			double angle = 2 * Math.PI * i / around.size();
			node.setNeastedLevel(1);
			node.setVisible(true);
			node.setActive(true);
			node.moveTo(new Point(middle.x + (int) (radius * Math.cos(angle)), middle.y + (int) (radius * Math.sin(angle))), true);
			i++;
		}
		diagramModel.getNavigationUp().setEnabled(true);
	}

	/**
	 * Back to the whole project at scale 1 with the controls in their place.
	 */
	public void resetView() {
		diagramModel.setDoubleClickedNode(null);
		diagramModel.positionControls(0, 0);
		diagramModel.setSelectedNode(null);
		setZoom(1f);
	}

	private Point cell(int column, int row) {
		float scale = diagramModel.getScale();
		return new Point(ORIGIN.x + (int) (column * CELL_WIDTH * scale), ORIGIN.y + (int) (row * CELL_HEIGHT * scale));
	}

	private List<SmartDiagramNodeModel> getNodes() {
		List<SmartDiagramNodeModel> nodes = new LinkedList<SmartDiagramNodeModel>();
		for (VisualBaseComponent child : diagramModel.getChildren()) {
			if (child instanceof SmartDiagramNodeModel) {
				nodes.add((SmartDiagramNodeModel) child);
			}
		}
		return nodes;
	}

	private SmartDiagramNodeModel findNode(Object mapObject) {
		if (mapObject == null) {
			return null;
		}
		for (SmartDiagramNodeModel node : getNodes()) {
			if (node.getMapObject() == mapObject) {
				return node;
			}
		}
		return null;
	}
}
