/*
 * Node model tied to one map element. It holds its figure, text label, parent and child links,
 * connections and connected nodes, and keeps the label placed just right of the node. A move
 * either jumps or is handed to an animation job that steps toward targetPoint. updateState
 * recomputes label boldness, connection visibility and figure highlight from the diagram's
 * selected node, and runs after visibility or active changes. The text label must be set before
 * attachFigure, setScale, setNeastedLevel or getTotalWidth, which call it without a null check.
 */
package com.velretec.om.smartdiagram.model;

import com.velretec.om.h.model.Clu;
import com.velretec.om.h.model.Element;
import com.velretec.om.h.model.EmbeddedFeature2;
import com.velretec.om.h.model.Periphery;
import com.velretec.om.smartdiagram.figures.PeripheryNodeFigure;
import com.velretec.scriptbuilder.model.ScriptComponent;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

/**
 * Model of a node in the smart diagram
 *
 */
public class SmartDiagramNodeModel extends ScriptComponent {
	private static final long serialVersionUID = 7406127041857279140L;

	private final SmartDiagramModel smartDiagramModel;
	private PeripheryNodeFigure figure;
	private final Element mapObject;
	private TextLabel textLabel; 
	private boolean visible = true;
	private boolean active = true;
	private int neastedLevel;
	private SmartDiagramNodeModel parent;

	private List<SmartDiagramNodeModel> childs = new LinkedList<SmartDiagramNodeModel>();

	private final List<SmartDiagramConnectionModel> connections = new LinkedList<SmartDiagramConnectionModel>();
	private final List<SmartDiagramNodeModel> connectedElements = new LinkedList<SmartDiagramNodeModel>();

	private static final int BaseSize = 24;
	private float scale;
	
	/**
	 * One job is reused for every move, so starting a new move cancels the remaining frames of the
	 * previous one.
	 */
	private final NodeAnimationJob animationJob = new NodeAnimationJob(this, this);
	/**
	 * Destination of the latest moveTo; the animation steps read it on every frame, so it is kept
	 * as one shared instance and updated in place.
	 */
	private final Point targetPoint = new Point();
	
	final static Logger log = Logger.getLogger(SmartDiagramNodeModel.class);

	public SmartDiagramNodeModel(Element mapObject,
								 SmartDiagramModel smartDiagramModel)
	{
		this.mapObject = mapObject;
		this.smartDiagramModel = smartDiagramModel;
	}

	public Element getMapObject() {
		return mapObject;
	}
	
	/**
	 * Stores the figure before setScale, which resizes the node and scales and moves the label.
	 */
	public void attachFigure(PeripheryNodeFigure figure, float scale)
	{
		this.figure = figure;
		setScale(scale);
	}

	public void updateState() {
		// Only the selected node gets a bold label; every other node's label is set back to
		// normal.
		if (smartDiagramModel.getSelectedNode() == this) {
			if (textLabel != null) {
				textLabel.setBold(true);
			}
		} else {
			if (textLabel != null) {
				textLabel.setBold(false);
			}
		}
		
		// A connection is shown only when both of its end nodes are visible.
		for (SmartDiagramConnectionModel conn : connections) {
			if (((SmartDiagramNodeModel) conn.getSourceComponent()).getVisible()
					&& ((SmartDiagramNodeModel) conn.getTargetComponent())
							.getVisible()) {
				conn.setVisible(true);
			} else {
				conn.setVisible(false);
			}
		}
		
		// With a CLU selected, connections whose source is not a CLU are also hidden.
		if (smartDiagramModel.getSelectedNode() != null
				&& smartDiagramModel.getSelectedNode().getMapObject() instanceof Clu) {
			for (SmartDiagramConnectionModel conn : connections) {
				if (!(((SmartDiagramNodeModel) conn.getSourceComponent())
						.getMapObject() instanceof Clu)) {
					conn.setVisible(false);
				}
			}
		}

		// With a periphery selected, connections from an EmbeddedFeature2 source are also hidden.
		if (smartDiagramModel.getSelectedNode() != null
				&& smartDiagramModel.getSelectedNode().getMapObject() instanceof Periphery) {
			for (SmartDiagramConnectionModel conn : connections) {
				if (((SmartDiagramNodeModel) conn.getSourceComponent())
						.getMapObject() instanceof EmbeddedFeature2) {
					conn.setVisible(false);
				}
			}
		}
		if (figure != null)
		{
			figure.repaint();
			figure.setHighlighted(this == smartDiagramModel.getSelectedNode());
		}
	}

	public TextLabel getTextLabel() {
		return textLabel;
	}

	/**
	 * textLabel must not be null when mapObject is set, because its text is set to the element
	 * path without a check.
	 */
	public void setTextLabel(TextLabel textLabel) {
		this.textLabel = textLabel;
		if (mapObject != null) {
			textLabel.setText(mapObject.getPath());
		}
		updateLabelPosition();
	}

	private void updateLabelPosition() {
		if (textLabel == null) {
			return;
		}
		// The label sits right of the node and 2 down: a node at (100, 50) with width 24 puts it
		// at (124, 52).
		textLabel
				.setLocation(new Point(getLocation().x + getSize().width, getLocation().y + 2));
	}

	@Override
	public void setLocation(Point location) {
		super.setLocation(location);
		updateLabelPosition();
	}

	public void moveTo(Point p, boolean animate) {
		// Set first, even for a jump, so that animation steps always aim at the newest point.
		targetPoint.setLocation(p); 
		if (animate && getVisible())
		{
			// The offset is p minus the current location. Moving from (10, 10) to (110, 50) gives
			// (100, 40), and frame 0 then places the node at the target minus 19/20 of that
			// offset, which is (15, 12).
			Point offset = getLocation().getCopy();
			offset.x -= p.x;
			offset.y -= p.y;
			offset.x = -offset.x;
			offset.y = -offset.y;
			// Cancel first, then reset and schedule, so a running move stops and the new one
			// starts again at frame 0.
			animationJob.cancel();
			animationJob.setOffset(offset);
			animationJob.reset();
			animationJob.schedule();
		}
		else
		{
			// Hidden nodes and non-animated moves jump straight to the point.
			setLocation(p);
		}
	}
	
	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		if (figure != null) {
			figure.setVisible(visible);
		}
		if (textLabel != null) {
			textLabel.setVisibility(visible);	
		}
		// updateState then recomputes the visibility of each connection from both of its end
		// nodes.
		updateState();
	}

	/**
	 * Node width plus a 2-pixel gap plus label width, e.g. 24 + 2 + 60 = 86.
	 */
	public int getTotalWidth() {
		return getSize().width + 2 + textLabel.measure().width;
	}

	public boolean getActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
		updateState();
	}

	public List<SmartDiagramNodeModel> getChilds() {
		return childs;
	}

	public void setChilds(List<SmartDiagramNodeModel> childs) {
		this.childs = childs;
	}

	public void addChild(SmartDiagramNodeModel nodeModel) {
		childs.add(nodeModel);
	}

	@Override
	public String toString() {
		if (mapObject != null) {
			return mapObject.toString();
		}
		return super.toString();
	}
	
	public List<SmartDiagramConnectionModel> getConnections() {
		return connections;
	}
	
	protected void addConnection(SmartDiagramConnectionModel connection) {
		connections.add(connection);
	}

	/**
	 * Gets the connected nodes that belong to the same CLU as the receiver.
	 */
	public List<SmartDiagramNodeModel> getConnectedSiblings() {
		// Keeps the order of connectedElements, so siblings come out in the order
		// addConnectedElement placed them.
		List<SmartDiagramNodeModel> returnList = new LinkedList<SmartDiagramNodeModel>();
		for (SmartDiagramNodeModel node : connectedElements) {
			if (isSiblingOf(node))
				returnList.add(node);
		}
		return returnList;
	}

	public List<SmartDiagramNodeModel> getConnectedOthers() {
		// Complement of getConnectedSiblings over the same list, in the same order.
		List<SmartDiagramNodeModel> returnList = new LinkedList<SmartDiagramNodeModel>();
		for (SmartDiagramNodeModel node : connectedElements)
			if (!isSiblingOf(node))
				returnList.add(node);
		return returnList;
	}

	public boolean isSiblingOf(SmartDiagramNodeModel node) {
		// Compares owner CLUs by reference; two elements whose getOwnerClu both return null also
		// count as siblings.
		if (getMapObject().getOwnerClu() == node.getMapObject().getOwnerClu()) {
			return true;
		}
		return false;
	}

	public List<SmartDiagramNodeModel> getConnectedElements() {
		return connectedElements;
	}

	/**
	 * Adds connectedElement to this object's connected elements, siblings first
	 */
	public void addConnectedElement(SmartDiagramNodeModel connectedElement) {
		// Duplicates are skipped; siblings are inserted at the front, so adding sibling A, then
		// other B, then sibling C gives [C, A, B].
		if (!connectedElements.contains(connectedElement)) {
			if (this.isSiblingOf(connectedElement)) {
				connectedElements.add(0, connectedElement);
			} else {
				connectedElements.add(connectedElement);
			}
		}
	}

	public Point getTargetPoint() {
		return targetPoint;
	}

	public int getNeastedLevel() {
		return neastedLevel;
	}

	public void setNeastedLevel(int neastedLevel) {
		this.neastedLevel = neastedLevel;
		// Requires textLabel to be set; the highlight is refreshed from the current selection.
		textLabel.setNestedLevel(neastedLevel);
		if (figure != null) {
			figure.setHighlighted(this == smartDiagramModel.getSelectedNode());	
		}
	}

	public SmartDiagramNodeModel getParent() {
		return parent;
	}

	public void setParent(SmartDiagramNodeModel parent) {
		this.parent = parent;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		// The label is scaled first; the node becomes BaseSize times scale on each side, e.g. 1.5
		// gives 36 by 36.
		this.scale = scale;
		textLabel.setScale(scale);
		this.setSize(new Dimension(BaseSize, BaseSize).scale(scale));
	}
	
	@Override
	public void setSize(Dimension size) {
		if (size == null)
			return;
		this.size.setSize(size);
		// The label is repositioned after resizing because its x depends on the node width.
		updateLabelPosition();
		firePropertyChange("Shape.Size", null, this.size);
	}
	
}
