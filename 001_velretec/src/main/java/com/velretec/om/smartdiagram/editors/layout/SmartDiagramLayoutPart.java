/*
 * Lays out a diagram of model components, showing only the part of the model that relates to the
 * node the user selects. A "Shape.Selected" event hides every node and hands the node to
 * layoutByType, which picks an expansion routine by the node's model type. Those routines make
 * related nodes visible, link them as neighbours, create connection models and recurse back
 * through layoutByType. Positions then come from a circle, a radial walk or a grid in the cloud
 * below, and relayout shifts all visible nodes toward the window centre. Recursion is stopped by
 * visitedNodes and laidOutNodes, and every method relies on diagram, which registerModel sets.
 */
package com.velretec.om.smartdiagram.editors.layout;

import com.velretec.om.model.objects.Action2;
import com.velretec.om.model.objects.BasicObject;
import com.velretec.om.model.objects.CalendarObject;
import com.velretec.om.model.objects.Component2;
import com.velretec.om.model.objects.ComplexNode;
import com.velretec.om.model.objects.Connection2;
import com.velretec.om.model.objects.ContainerNode;
import com.velretec.om.model.objects.Controller;
import com.velretec.om.model.objects.Device;
import com.velretec.om.model.objects.Event2;
import com.velretec.om.model.objects.Function2;
import com.velretec.om.model.objects.Sensor;
import com.velretec.om.model.objects.SharedNode;
import com.velretec.om.model.objects.ValueNode;
import com.velretec.om.smartdiagram.model.Cloud;
import com.velretec.om.smartdiagram.model.SmartDiagramConnectionModel;
import com.velretec.om.smartdiagram.model.SmartDiagramModel;
import com.velretec.om.smartdiagram.model.SmartDiagramNodeModel;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.vb.editors.parts.DiagramEditPart;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.beans.PropertyChangeEvent;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.MouseWheelHandler;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

public class SmartDiagramLayoutPart extends DiagramEditPart {
	/**
	 * Nodes already expanded during the current selection; propertyChange clears it, and
	 * expandFigures, expandHierarchy, expandLoop and expandSiblings return at once for a node in
	 * it, so cycles through layoutByType end.
	 */
	private final List<SmartDiagramNodeModel> visitedNodes = new LinkedList<SmartDiagramNodeModel>();
	/**
	 * Passed to every moveTo that honours it; fireActivated and setZoom clear it while they
	 * rebuild the layout so nodes jump straight to place, then set it back to true.
	 */
	private boolean animate;
	/**
	 * Assigned in registerModel; every layout method dereferences it, so none may run before
	 * registerModel.
	 */
	SmartDiagramModel diagram;
	/**
	 * Left edge for alignLeft and arrangeRow, and the row height for arrangeRow's ValueNode strip.
	 */
	private final Point defaultLocation = new Point(20, 60);
	/**
	 * Nodes already placed by layoutRadially; relayout clears it before each radial pass.
	 */
	private final List<SmartDiagramNodeModel> laidOutNodes = new LinkedList<SmartDiagramNodeModel>();

	/**
	 * Only "Shape.Selected" triggers a layout and is kept from super; a "TreeSelected" event is
	 * also forwarded to super, because the second test's else branch catches it.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		if (event.getPropertyName().equals("TreeSelected")) {
			Component2 o = (Component2) event.getNewValue();
			// A null tree selection returns before the super call, so that event is not forwarded.
			if (o == null)
				return;
			SmartDiagramNodeModel newNode = findNode(o);
			// findNode returns null when no node wraps the component, and such a selection is
			// ignored.
			if (newNode != null) {
				diagram.selectNode(newNode);
			}
		}
		if (event.getPropertyName().equals("Shape.Selected")) {
			SmartDiagramNodeModel newNode = (SmartDiagramNodeModel) event
					.getNewValue();
			if (newNode != null) {
				// resetLayout hides all nodes and clears neighbour lists, and visitedNodes is
				// emptied, so the expansion starts from this node alone.
				resetLayout(newNode);
				visitedNodes.clear();
				// The first call passes both flags as true; each recursive call passes only one of
				// them, which limits how far later steps spread.
				layoutByType(newNode, true, true);
				// ValueNode and SharedNode are placed by layoutSingle or alignLeft, so only the
				// other types go through relayout.
				if ((!(newNode.getObject() instanceof ValueNode))
						&& (!(newNode.getObject() instanceof SharedNode)))
					relayout(newNode);
			}
		} else
			super.propertyChange(event);
	}

	/**
	 * Paints the canvas white, registers DiagramMouseWheelHandler for Ctrl plus wheel, and shares
	 * one ScrollBarListener between both scroll bars. The viewer's control must be a FigureCanvas,
	 * or the cast fails.
	 */
	protected IFigure createFigure() {
		IFigure f = super.createFigure();
		EditPartViewer gv = getParent().getViewer();
		FigureCanvas fc = (FigureCanvas) gv.getControl();
		fc.setBackground(ColorConstants.white);
		gv.setProperty(MouseWheelHandler.KeyGenerator.getKey(SWT.CTRL),
				new DiagramMouseWheelHandler(this));
		SelectionListener scrollbarListener = new ScrollBarListener(this);
		fc.getVerticalBar().addSelectionListener(scrollbarListener);
		fc.getHorizontalBar().addSelectionListener(scrollbarListener);
		return f;
	}

	/**
	 * Binds diagram to the model, initialises it and hides every node, so nothing is shown until
	 * fireActivated lays it out.
	 */
	protected void registerModel() {
		super.registerModel();

		this.diagram = ((SmartDiagramModel) getModel());
		this.diagram.setSize(new Dimension(0, 100));
		this.diagram.initialize();
		resetLayout((SmartDiagramNodeModel) null);

		this.animate = true;
	}

	/**
	 * With no stored selection the overview from layoutDiagram is built; otherwise the stored node
	 * is selected again. Animation is off meanwhile so the first placement is immediate.
	 */
	protected void fireActivated() {
		super.fireActivated();

		this.animate = false;
		if (this.diagram.getSelectedNode() == null) {
			layoutDiagram();
		} else {
			this.diagram.selectNode(this.diagram.getSelectedNode());
		}
		this.animate = true;
	}

	/**
	 * The instanceof tests run in order and the first match wins. The cloud is hidden and the
	 * reset control shown first; the branches that use the cloud turn it back on. The previous
	 * node decides between expanding in place with a cloud and a fresh circle.
	 */
	private void layoutByType(SmartDiagramNodeModel newNode, boolean parents,
			boolean children) {
		this.diagram.setCloudVisible(false);
		this.diagram.getResetControl().setVisible(true);
		SmartDiagramNodeModel oldNode = (SmartDiagramNodeModel) this.diagram
				.getPreviousNode();

		// A BasicObject after another BasicObject keeps the circle and opens the cloud; otherwise
		// its whole group is arranged in a circle.
		if ((newNode.getObject() instanceof BasicObject)) {
			if ((oldNode != null) && ((oldNode.getObject() instanceof BasicObject)))
				expandSelection(newNode, true);
			else
				showGroup(newNode);
		} else if ((newNode.getObject() instanceof Function2)) {
			expandHierarchy(newNode, parents, children);
		} else if ((newNode.getObject() instanceof Device)) {
			// Same choice for Device: after another Device the neighbours are expanded and the
			// children placed in the cloud, otherwise only the neighbour circle is built.
			if ((oldNode != null) && ((oldNode.getObject() instanceof Device)))
				expandAndPlace(newNode);
			else
				expandNeighbors(newNode);
		} else if ((newNode.getObject() instanceof ComplexNode)) {
			layoutTree(newNode);
			if (oldNode != null) {
				if ((oldNode.getObject() instanceof ComplexNode))
					;
			}
		} else if ((newNode.getObject() instanceof CalendarObject)) {
			expandFigures(newNode, parents, children);
		} else if ((newNode.getObject() instanceof ContainerNode)) {
			expandSiblings(newNode, parents, children);
		} else if ((newNode.getObject() instanceof Sensor)) {
			expandLoop(newNode, parents, children);
		} else if ((newNode.getObject() instanceof ValueNode)) {
			// resetLayout hides every other node first, so only this node and the children
			// moveBelow shows stay visible.
			resetLayout(newNode);
			layoutSingle(newNode);
		} else if ((newNode.getObject() instanceof SharedNode)) {
			resetLayout(newNode);
			alignLeft(newNode);
		} else if ((newNode.getObject() instanceof Action2))
			connectComponents(newNode);
	}

	/**
	 * Only visibility, level and neighbour lists are reset; the active flag of other nodes is left
	 * as it was. Clearing neighbours matters because the expansion rebuilds them with addNeighbor
	 * and layoutRadially walks them.
	 */
	private void resetLayout(SmartDiagramNodeModel newNode) {
		for (SmartDiagramNodeModel node : getAllNodes()) {
			node.setVisible(false);
			node.setLevel(0);
			node.getNeighbors().clear();
		}
		if (newNode != null) {
			newNode.setActive(true);
			newNode.setVisible(true);
		}
		refreshNodes();
	}

	/**
	 * Overview state: all BasicObject nodes on a ring with no centre node, shifted as a block by
	 * computeOffset, then the ValueNode strip along the top. The reset control is hidden because
	 * this is the state it returns to.
	 */
	protected void layoutDiagram() {
		resetLayout((SmartDiagramNodeModel) null);
		this.diagram.setCloudVisible(false);

		int selCount = 0;
		for (SmartDiagramNodeModel node : getAllNodes()) {
			if ((node.getObject() instanceof BasicObject)) {
				node.setVisible(true);
				node.setActive(true);
				selCount++;
			}
		}
		// With no BasicObject the method ends here, so getSelectedNodes().get(0) never sees an
		// empty list; the ValueNode strip is then not built either.
		if (selCount == 0) {
			return;
		}
		arrangeCircle((SmartDiagramNodeModel) null);

		// The offset comes from the first visible node, and all visible nodes get the same shift,
		// so the ring keeps its shape.
		Point offset = computeOffset((SmartDiagramNodeModel) getSelectedNodes()
				.get(0));
		for (SmartDiagramNodeModel n : getSelectedNodes()) {
			Point newLocation = n.getTargetLocation().getCopy();
			newLocation.translate(new Point(offset.x, offset.y));

			n.moveTo(newLocation, this.animate);
		}
		// Runs after the shift, so the ValueNode strip keeps its fixed place at the top left.
		arrangeRow();

		this.diagram.getResetControl().setVisible(false);
	}

	/**
	 * Shows and activates each member of the node's group, then rings them around the selected
	 * node.
	 */
	private void showGroup(SmartDiagramNodeModel newNode) {
		for (BasicObject component : ((BasicObject) newNode.getObject())
				.getGroup((Boolean) null)) {
			SmartDiagramNodeModel node = findNode(component);
			node.setVisible(true);
			node.setActive(true);
		}
		arrangeCircle(newNode);
	}

	/**
	 * Shows the linked ComplexNodes, output and input Devices and events. Each connection model is
	 * built in from-to order: the selected node first for targets, outputs and events, and the
	 * other node first for sources and inputs.
	 */
	private void expandLinks(SmartDiagramNodeModel newNode) {
		newNode.setVisible(true);
		newNode.setActive(true);
		SmartDiagramConnectionModel model;
		for (ComplexNode component : ((ComplexNode) newNode.getObject()).getTargetNodes()) {
			SmartDiagramNodeModel node = findNode(component);
			node.setVisible(true);
			node.setActive(true);

			model = new SmartDiagramConnectionModel(newNode, node);
		}
		for (ComplexNode component : ((ComplexNode) newNode.getObject()).getSourceNodes()) {
			SmartDiagramNodeModel node = findNode(component);
			node.setVisible(true);
			node.setActive(true);

			model = new SmartDiagramConnectionModel(node, newNode);
		}
		SmartDiagramConnectionModel conn;
		for (Device component : ((ComplexNode) newNode.getObject()).getOutputDevices()) {
			SmartDiagramNodeModel node = findNode(component);
			node.setVisible(true);
			node.setActive(true);

			conn = new SmartDiagramConnectionModel(newNode, node);
		}
		for (Device component : ((ComplexNode) newNode.getObject()).getInputDevices()) {
			SmartDiagramNodeModel node = findNode(component);
			node.setVisible(true);
			node.setActive(true);

			conn = new SmartDiagramConnectionModel(node, newNode);
		}
		for (Event2 component : ((ComplexNode) newNode.getObject()).getEvents()) {
			SmartDiagramNodeModel node = findNode(component);
			node.setVisible(true);
			node.setActive(true);

			conn = new SmartDiagramConnectionModel(newNode, node);
		}
		arrangeCircle(newNode);
	}

	/**
	 * Shows devices linked either way, then connection targets and sources. A component under a
	 * BasicObject is shown itself; for one under a ComplexNode its parent node is shown.
	 */
	private void expandNeighbors(SmartDiagramNodeModel newNode) {
		newNode.setVisible(true);
		newNode.setActive(true);

		for (Device component : ((Device) newNode.getObject()).getTargetDevices()) {
			SmartDiagramNodeModel node = findNode(component);
			node.setVisible(true);
			node.setActive(true);
			new SmartDiagramConnectionModel(newNode, node);
		}
		for (Device component : ((Device) newNode.getObject()).getSourceDevices()) {
			SmartDiagramNodeModel node = findNode(component);
			node.setVisible(true);
			node.setActive(true);
			new SmartDiagramConnectionModel(node, newNode);
		}
		// Holds nodes already marked as connection targets, so a node that is both target and
		// source is not marked again in the source loops. The list is shared by both passes.
		LinkedList<SmartDiagramNodeModel> hasChild = new LinkedList<SmartDiagramNodeModel>();
		SmartDiagramConnectionModel conn;
		for (Connection2 connection2 : ((Device) newNode.getObject()).getConnections()) {
			if ((connection2.getTarget() != null)
					&& (connection2.getTarget().getParent() != null)
					&& ((connection2.getTarget().getParent() instanceof BasicObject))) {
				SmartDiagramNodeModel node = findNode(connection2.getTarget());
				node.markConnected();
				node.setVisible(true);
				node.setActive(true);
				conn = new SmartDiagramConnectionModel(newNode, node);

				hasChild.add(node);
			}
		}
		// For example, a component under a BasicObject that is a connection target and also a
		// source was marked in the loop above and is skipped here.
		for (Component2 component : ((Device) newNode.getObject()).getSources()) {
			if (!(component.getParent() instanceof BasicObject))
				continue;
			SmartDiagramNodeModel node = findNode(component);
			if (!hasChild.contains(node))
				node.markConnected();
			node.setVisible(true);
			node.setActive(true);
			conn = new SmartDiagramConnectionModel(node, newNode);
		}

		for (Connection2 connection2 : ((Device) newNode.getObject()).getConnections()) {
			if ((connection2.getTarget() != null)
					&& (connection2.getTarget().getParent() != null)
					&& ((connection2.getTarget().getParent() instanceof ComplexNode))) {
				// The node for the parent ComplexNode stands in for the component itself.
				SmartDiagramNodeModel node = findNode(connection2.getTarget().getParent());
				node.markConnected();
				node.setVisible(true);
				node.setActive(true);
				conn = new SmartDiagramConnectionModel(newNode, node);

				hasChild.add(node);
			}
		}
		for (Component2 component : ((Device) newNode.getObject()).getSources()) {
			if (!(component.getParent() instanceof ComplexNode))
				continue;
			SmartDiagramNodeModel node = findNode(component.getParent());
			if (!hasChild.contains(node))
				node.markConnected();
			node.setVisible(true);
			node.setActive(true);
			conn = new SmartDiagramConnectionModel(node, newNode);
		}
		arrangeCircle(newNode);
	}

	private void expandSelection(SmartDiagramNodeModel newNode,
			boolean connectGroup) {
		// Group members are shown but made inactive; the circle goes around the selected node,
		// which is then reactivated, recentred by relayout, and given its children in the cloud.
		// The circle comes first so the later steps work from its positions.
		this.diagram.setCloudVisible(true);

		for (BasicObject component : ((BasicObject) newNode.getObject()).getGroup((Boolean) null)) {
			SmartDiagramNodeModel node = findNode(component);
			node.setVisible(true);
			node.setActive(false);
		}
		arrangeCircle(newNode);
		newNode.setActive(true);
		relayout(newNode);
		moveBelow(newNode);
	}

	/**
	 * For each connection the target is shown and linked as a neighbour both ways. The warm flag
	 * is set only for Function2 targets and is null otherwise. Each target is then expanded with
	 * parents only.
	 */
	private void connectComponents(SmartDiagramNodeModel newNode) {
		newNode.setVisible(true);
		newNode.setActive(true);
		SmartDiagramConnectionModel conn;
		for (Connection2 connection : ((Action2) newNode.getObject()).getConnections()) {
			Component2 actionTarget = connection.getTarget();
			SmartDiagramNodeModel targetNode = findNode(actionTarget);
			targetNode.setVisible(true);
			newNode.addNeighbor(targetNode);
			targetNode.addNeighbor(newNode);

			Boolean isWarm = null;
			if ((actionTarget instanceof Function2)) {
				isWarm = Boolean.valueOf(connection.isEnabled());
			}
			conn = new SmartDiagramConnectionModel(newNode, targetNode,
					connection.isDirected(), isWarm);
			conn.setHighlighted(true);

			layoutByType(targetNode, true, false);
		}
	}

	private void expandFigures(SmartDiagramNodeModel newNode, boolean parents,
			boolean children) {
		// Stops a cycle that leads back through layoutByType.
		if (this.visitedNodes.contains(newNode)) {
			return;
		}
		this.visitedNodes.add(newNode);
		newNode.setVisible(true);
		newNode.setActive(true);

		SmartDiagramConnectionModel conn;
		for (Connection2 connection : ((CalendarObject) newNode.getObject()).getConnections()) {
			// A null entry returns from the whole method, so any connections after it are not
			// expanded.
			if (connection == null)
				return;
			SmartDiagramNodeModel targetNode = findNode(connection.getTarget());
			targetNode.setVisible(true);
			newNode.addNeighbor(targetNode);
			targetNode.addNeighbor(newNode);

			conn = new SmartDiagramConnectionModel(newNode, targetNode);
			if ((connection.getTarget() instanceof Function2)) {
				conn.setState(Boolean.valueOf(connection.isEnabled()));
			}
			// Recursion follows outgoing connections only when the parents flag is set.
			if (parents)
				layoutByType(targetNode, true, false);
		}
	}

	/**
	 * With children set, each source is linked into this function by an undirected, highlighted
	 * connection. The flag on it tells whether the function's parent is a Device. Action2 sources
	 * are expanded upward, all others downward.
	 */
	private void expandHierarchy(SmartDiagramNodeModel newNode,
			boolean parents, boolean children) {
		if (this.visitedNodes.contains(newNode)) {
			return;
		}
		this.visitedNodes.add(newNode);
		newNode.setVisible(true);
		newNode.setActive(true);
		SmartDiagramConnectionModel conn;
		if (children) {
			for (Component2 connection : ((Function2) newNode.getObject()).getSources()) {
				Component2 targetComponent = connection;
				SmartDiagramNodeModel targetNode = findNode(targetComponent);
				targetNode.setVisible(true);
				newNode.addNeighbor(targetNode);
				targetNode.addNeighbor(newNode);

				if ((targetComponent instanceof Action2)) {
					boolean isDevice = (newNode.getObject().getParent() instanceof Device);

					conn = new SmartDiagramConnectionModel(targetNode, newNode,
							false, Boolean.valueOf(isDevice));
					conn.setHighlighted(true);

					layoutByType(targetNode, true, false);
				} else {
					boolean isDevice = (newNode.getObject().getParent() instanceof Device);

					conn = new SmartDiagramConnectionModel(targetNode, newNode,
							false, Boolean.valueOf(isDevice));
					conn.setHighlighted(true);

					layoutByType(targetNode, false, true);
				}
			}
		}
		// A Controller also has its outgoing connections expanded. Function2 targets carry the
		// enabled state, and a null entry ends the method.
		if ((newNode.getObject() instanceof Controller)) {
			for (Connection2 connection : ((Controller) newNode.getObject()).getConnections()) {
				if (connection == null)
					return;
				SmartDiagramNodeModel targetNode = findNode(connection.getTarget());
				targetNode.setVisible(true);
				newNode.addNeighbor(targetNode);
				targetNode.addNeighbor(newNode);

				conn = new SmartDiagramConnectionModel(newNode, targetNode);
				if ((connection.getTarget() instanceof Function2)) {
					conn.setState(Boolean.valueOf(connection.isEnabled()));
				}
				if (parents)
					layoutByType(targetNode, true, false);
			}
			return;
		}
	}

	/**
	 * Only this node and its children in the cloud are arranged.
	 */
	private void layoutSingle(SmartDiagramNodeModel newNode) {
		this.diagram.setCloudVisible(true);
		newNode.setActive(true);
		moveBelow(newNode);
	}

	/**
	 * After the neighbour circle is built, every visible node is made inactive and only the
	 * selected one reactivated. The neighbours stay visible but dimmed before recentring and cloud
	 * placement.
	 */
	private void expandAndPlace(SmartDiagramNodeModel newNode) {
		this.diagram.setCloudVisible(true);
		expandNeighbors(newNode);
		for (SmartDiagramNodeModel n : getSelectedNodes()) {
			n.setActive(false);
		}
		newNode.setActive(true);
		relayout(newNode);
		moveBelow(newNode);
	}

	/**
	 * Follows the sensor's sources only when children is set. Each source gets an edge into the
	 * sensor and is expanded further downward.
	 */
	private void expandLoop(SmartDiagramNodeModel newNode, boolean parents,
			boolean children) {
		if (this.visitedNodes.contains(newNode)) {
			return;
		}
		this.visitedNodes.add(newNode);
		newNode.setVisible(true);
		newNode.setActive(true);

		SmartDiagramConnectionModel conn;
		if (children) {
			for (Component2 connection : ((Sensor) newNode.getObject()).getSources()) {
				Component2 targetComponent = connection;
				SmartDiagramNodeModel targetNode = findNode(targetComponent);
				targetNode.setVisible(true);
				newNode.addNeighbor(targetNode);
				targetNode.addNeighbor(newNode);

				conn = new SmartDiagramConnectionModel(targetNode, newNode);
				layoutByType(targetNode, false, true);
			}
		}
	}

	private void alignLeft(SmartDiagramNodeModel newNode) {
		this.diagram.setCloudVisible(true);
		newNode.setActive(true);
		// Keeps the node's current y, not its target y, and moves to the left edge always
		// animated, whatever the animate field says.
		Point p = new Point(this.defaultLocation.x,
				newNode.getLocation().y);
		newNode.moveTo(p, true);
		moveBelow(newNode);
	}

	/**
	 * Shows linked nodes around the selected ComplexNode, recentres the layout radially and puts
	 * its children in the cloud.
	 */
	private void layoutTree(SmartDiagramNodeModel newNode) {
		this.diagram.setCloudVisible(true);
		expandLinks(newNode);
		newNode.setActive(true);
		relayout(newNode);
		moveBelow(newNode);
	}

	/**
	 * Parents expands outgoing connections with their directed flag, and children expands incoming
	 * sources. A link back to the node itself is skipped, so no edge joins a node to itself.
	 */
	private void expandSiblings(SmartDiagramNodeModel newNode, boolean parents,
			boolean children) {
		if (this.visitedNodes.contains(newNode)) {
			return;
		}
		this.visitedNodes.add(newNode);
		newNode.setVisible(true);
		newNode.setActive(true);

		SmartDiagramConnectionModel conn;
		if (parents) {
			for (Connection2 connection : ((ContainerNode) newNode.getObject()).getConnections()) {
				Component2 targetComponent = connection.getTarget();
				SmartDiagramNodeModel targetNode = findNode(targetComponent);
				if (targetNode == newNode)
					continue;
				targetNode.setVisible(true);
				newNode.addNeighbor(targetNode);
				targetNode.addNeighbor(newNode);

				Boolean isWarm = null;
				if ((targetComponent instanceof Function2)) {
					isWarm = Boolean.valueOf(connection.isEnabled());
				}
				conn = new SmartDiagramConnectionModel(newNode, targetNode,
						connection.isDirected(), isWarm);
				conn.setHighlighted(true);

				layoutByType(targetNode, true, false);
			}
		}
		if (children) {
			for (Component2 connection : ((ContainerNode) newNode.getObject()).getSources()) {
				Component2 targetComponent = connection;
				SmartDiagramNodeModel targetNode = findNode(targetComponent);
				if (targetNode == newNode)
					continue;
				targetNode.setVisible(true);
				newNode.addNeighbor(targetNode);
				targetNode.addNeighbor(newNode);

				conn = new SmartDiagramConnectionModel(targetNode, newNode);
				layoutByType(targetNode, false, true);
			}
			return;
		}
	}

	/**
	 * Returns the visible nodes in the diagram's child order, as a new list, so callers such as
	 * arrangeCircle may remove from it.
	 */
	private List<SmartDiagramNodeModel> getSelectedNodes() {
		List<SmartDiagramNodeModel> list = new LinkedList<SmartDiagramNodeModel>();
		for (SmartDiagramNodeModel node : getAllNodes()) {
			if (node.isVisible()) {
				list.add(node);
			}
		}

		return list;
	}

	/**
	 * Linear scan comparing by identity, not equals; returns the first match or null. Most callers
	 * use the result without a null check.
	 */
	private SmartDiagramNodeModel findNode(Component2 target) {
		for (SmartDiagramNodeModel node : getAllNodes()) {
			if (node.getObject() == target) {
				return node;
			}
		}

		return null;
	}

	/**
	 * For BasicObject and Device the circle positions already exist, so the view is scrolled home,
	 * saved, cleared of selection and only shifted. Other types first get a radial layout from
	 * this node at angle 0. Only visible nodes are moved in either case.
	 */
	private void relayout(SmartDiagramNodeModel newNode) {
		if (newNode == null)
			return;
		if (((newNode.getObject() instanceof BasicObject))
				|| ((newNode.getObject() instanceof Device))) {
			EditPartViewer gv = getParent().getViewer();
			FigureCanvas fc = (FigureCanvas) gv.getControl();
			fc.scrollSmoothTo(0, 0);
			saveViewport();
			gv.deselectAll();
			Point offset = computeOffset(newNode);
			for (SmartDiagramNodeModel n : getAllNodes()) {
				if (!n.isVisible())
					continue;
				Point newLocation = n.getTargetLocation().getCopy();
				newLocation.translate(new Point(offset.x, offset.y));
				n.moveTo(newLocation, this.animate);
			}
		} else {
			this.laidOutNodes.clear();
			layoutRadially(newNode, 0.0D);

			Point offset = computeOffset(newNode);
			for (SmartDiagramNodeModel n : getAllNodes()) {
				if (!n.isVisible())
					continue;
				Point newLocation = n.getTargetLocation().getCopy();
				newLocation.translate(new Point(offset.x, offset.y));
				n.moveTo(newLocation, this.animate);
			}
		}
	}

	/**
	 * Builds a fresh filtered list on each call, so each caller's loop costs a full scan of the
	 * diagram's children.
	 */
	private List<SmartDiagramNodeModel> getAllNodes() {
		List<SmartDiagramNodeModel> ret = new LinkedList<SmartDiagramNodeModel>();
		for (VisualBaseComponent child : this.diagram.getChildren())
			if ((child instanceof SmartDiagramNodeModel)) {
				ret.add((SmartDiagramNodeModel) child);
			}
		return ret;
	}

	protected void refreshNodes() {
		for (VisualBaseComponent child : this.diagram.getChildren())
			if ((child instanceof SmartDiagramNodeModel))
				((SmartDiagramNodeModel) child).refresh();
	}

	// Places the visible nodes on a circle around a fixed center, the given node in the middle.
	private void arrangeCircle(SmartDiagramNodeModel newNode) {
		List<SmartDiagramNodeModel> list = getSelectedNodes();
		if (list.isEmpty()) {
			return;
		}
		float startAngle = 0.0F;
		// Radius grows with the count and has a floor of 100 before zoom: 12 nodes give 150, while
		// 4 nodes give 50, raised to 100.
		int baseRadius = list.size() * 50 / 4;
		Point centerPoint = new Point(400, 150);
		// The centered node takes no slot on the ring, so with a centered node the step divides by
		// count minus one. Example: 7 visible nodes give 6 slots of 60 degrees, starting at 30 degrees.
		int n = newNode != null ? list.size() - 1 : list.size();
		// Only the centre node is visible, so the divisor is kept at 1 to avoid dividing by zero.
		if (n == 0)
			n = 1;
		// 360 / n is integer division, so 7 slots step 51 degrees and leave 3 degrees spare.
		double split = 360 / n;
		if (baseRadius < 100)
			baseRadius = 100;
		baseRadius = (int) (baseRadius * this.diagram.getZoom());

		if (newNode != null) {
			// remove only finds the node if it is visible; the node is moved to the centre either
			// way.
			list.remove(newNode);
			newNode.moveTo(centerPoint, this.animate);
		}
		for (SmartDiagramNodeModel node : list) {
			Point point = new Point(centerPoint);
			// Slot 2 with a 60 degree step is at 150 degrees; at radius 100 that adds (-86, 50),
			// so the node sits at (314, 200), below and left of the centre.
			double angle = split * startAngle + 30.0D;

			point.translate((int) (baseRadius * Math.cos(Math.toRadians(angle))),
					(int) (baseRadius * Math.sin(Math.toRadians(angle))));

			node.moveTo(point, this.animate);
			startAngle += 1.0F;
		}
	}

	/**
	 * Shifts the layout so cullNode lands on the window centre, then pushes it back so no visible
	 * node ends up within 10 px of the left or top edge. Example: centre (500, 300) and cullNode
	 * at (400, 150) give an offset of (100, 150). If the leftmost x is -150, then -150 + 100 - 10
	 * = -60, so offset.x becomes 160 and that node sits at x = 10.
	 */
	private Point computeOffset(SmartDiagramNodeModel cullNode) {
		Point offset = new Point();
		offset.x = (getShellCenter().x - cullNode.getTargetLocation().x);
		offset.y = (getShellCenter().y - cullNode.getTargetLocation().y);
		int minY = cullNode.getTargetLocation().y;
		int minX = cullNode.getTargetLocation().x;
		for (SmartDiagramNodeModel n : getSelectedNodes()) {
			if (n.getTargetLocation().y < minY)
				minY = n.getTargetLocation().y;
			if (n.getTargetLocation().x < minX)
				minX = n.getTargetLocation().x;
		}
		int x = minX + offset.x - 10;
		int y = minY + offset.y - 10;
		if (x < 0)
			offset.x -= x;
		if (y < 0)
			offset.y -= y;
		return offset;
	}

	/**
	 * Shows every ValueNode and lines them up at y = 60, each 20 px past the previous figure's
	 * right edge. A first node at 20 that is 80 wide puts the next at 120.
	 */
	private void arrangeRow() {
		int x = this.defaultLocation.x;
		int y = this.defaultLocation.y;
		SmartDiagramNodeModel prevNode = null;
		for (SmartDiagramNodeModel node : getAllNodes()) {
			if ((node.getObject() instanceof ValueNode)) {
				node.setVisible(true);
				node.setActive(true);
				x = this.defaultLocation.x;
				y = this.defaultLocation.y;
				if (prevNode != null) {
					Point loc = prevNode.getLocation();
					x = loc.x + prevNode.getFigureWidth() + 20;
				}
				Point l = new Point(x, y);
				node.moveTo(l, false);
				prevNode = node;
			}
		}
	}

	// Lays out the child nodes of the selection in a grid inside the cloud below the diagram.
	private void moveBelow(SmartDiagramNodeModel selection) {
		// The cloud goes below the lowest visible node, not only below the selection.
		int lowest = selection.getTargetLocation().y;
		for (SmartDiagramNodeModel node : getSelectedNodes()) {
			if (node.getTargetLocation().y > lowest)
				lowest = node.getTargetLocation().y;
		}
		List<SmartDiagramNodeModel> list = new LinkedList<SmartDiagramNodeModel>();
		for (SmartDiagramNodeModel node : selection.getChildNodes()) {
			// Unless the label shows all children, a child with no connections and no sources
			// (null or empty lists) is left out.
			if (!this.diagram.getCloudLabel().isShowAll()) {
				Component2 component = node.getObject();
				List<?> connections = component.getConnections();
				List<?> sources = component.getSources();
				if ((connections == null || connections.isEmpty())
						&& (sources == null || sources.isEmpty()))
					continue;
			}
			node.setVisible(true);
			node.setActive(true);
			list.add(node);
		}
		int maxWidth = 0;
		int width = 0;
		// Columns hold racks nodes each: 5 children give racks 3, so two columns of 3 and 2. An
		// empty list gives racks 0, and the cloud is still sized 220 by 30.
		int racks = (int) Math.ceil(Math.sqrt(list.size()));
		Dimension size = new Dimension();
		int r = 0;
		int c = 0;
		for (SmartDiagramNodeModel node : list) {
			if (maxWidth < node.getFigureWidth())
				maxWidth = node.getFigureWidth();
			c++;
			if (c >= racks) {
				r++;
				width += maxWidth;
				c = 0;
				maxWidth = 0;
			}
			// Height comes from the last node's height times racks; with 20 px nodes and racks 3
			// it is 70, plus 30 below, which makes 100.
			size.height = (node.getSize().height * racks + 10);
		}
		size.width = (width + maxWidth + 10);
		size.height += 30;
		if (size.width < 220) {
			size.width = 220;
		}
		Point location = new Point(5, lowest + selection.getSize().height
				+ 50);

		Cloud cloud = this.diagram.getCloud();
		int x = selection.getTargetLocation().x + selection.getSize().width / 2;
		int y = selection.getTargetLocation().y + selection.getSize().height / 2;
		// The anchor is the selection's centre.
		cloud.setAnchor(new Point(x, y));
		cloud.setBounds(new Rectangle(location, size));

		Point titleLocation = cloud.getBounds().getTopLeft().getCopy()
				.translate(10, 4);
		this.diagram.getCloudLabel().setLocation(titleLocation);

		r = 0;
		c = 0;
		maxWidth = 0;
		int sw = 2;
		// c is the row and r the column index; x adds r plus sw, the running width of finished
		// columns starting at 2. With 60 px wide nodes the second column starts at 5 + 1 + 62 =
		// 68.
		for (SmartDiagramNodeModel node : list) {
			node.moveTo(new Point(location.x + r + sw, location.y
					+ c * node.getSize().height + 32), false);
			if (maxWidth < node.getFigureWidth())
				maxWidth = node.getFigureWidth();
			c++;
			if (c >= racks) {
				r++;
				sw += maxWidth;
				c = 0;
				maxWidth = 0;
			}
		}
	}

	/**
	 * Stores the canvas's current scroll values on the diagram.
	 */
	final void saveViewport() {
		EditPartViewer gv = getParent().getViewer();
		FigureCanvas fc = (FigureCanvas) gv.getControl();
		int y = fc.getViewport().getVerticalRangeModel().getValue();
		int x = fc.getViewport().getHorizontalRangeModel().getValue();
		this.diagram.setScrollPosition(x, y);
	}

	// Places the neighbours of each node around it, recursing outwards from the root.
	private void layoutRadially(SmartDiagramNodeModel root,
			double minimumAngle) {
		// Each node is placed at most once per pass; a node without neighbours ends the branch.
		if (this.laidOutNodes.contains(root))
			return;
		this.laidOutNodes.add(root);
		if (root.getNeighbors().isEmpty())
			return;
		if (this.laidOutNodes.size() == 1)
			root.setLevel(0);
		// Angles at 0, 90, 180 or 270 are bumped by 20, so a first child is never straight on an
		// axis.
		if (minimumAngle % 90.0D == 0.0D)
			minimumAngle += 20.0D;
		int counter = 0;

		int addition = root.getParentNodes().size() == 0 ? 1 : 0;
		// The root spreads its neighbours over the full circle; deeper nodes divide by the count
		// plus one. Three neighbours give 120 degrees at the root and 90 below it.
		addition = this.laidOutNodes.size() == 1 ? 0 : 1;
		double scatterAngle = 360 / (root.getNeighbors().size() + addition);
		float w;
		Point parentLoc;
		double x;
		double y;
		for (SmartDiagramNodeModel node : root.getNeighbors()) {
			if (this.laidOutNodes.contains(node)) {
				continue;
			}
			// Distance 180 for linked nodes and 450 otherwise, times zoom.
			w = 180.0F;
			if (!root.isLinkedTo(node)) {
				w *= 2.5F;
			}
			w *= this.diagram.getZoom();
			parentLoc = root.getTargetLocation().getCopy();

			double currAngle = counter * scatterAngle + minimumAngle;
			// Angles run clockwise from straight up: at 20 degrees with w 180 the child is placed
			// 61 right and 169 up.
			x = w * Math.sin(Math.toRadians(currAngle));
			y = w * Math.cos(Math.toRadians(currAngle));

			// A level set earlier is kept, so the first parent to reach a node fixes its depth.
			if (node.getLevel() == 0) {
				node.setLevel(root.getLevel() + 1);
			}
			node.moveTo(parentLoc.translate((int) x, (int) -y), this.animate);
			counter++;
		}
		counter = 0;
		// Each branch continues in the direction the child actually went. More than one connection
		// turns it by 360/count - 180: 2 links give 0 and 3 give -60. Recursing into nodes already
		// placed returns at once.
		for (SmartDiagramNodeModel node : root.getNeighbors()) {
			double currAngle = counter * scatterAngle + minimumAngle;
			double angle = angleBetween(root.getTargetLocation(), node.getTargetLocation());
			int linkCount = node.getConnections().size();
			if (linkCount > 1) {
				angle += (360 / linkCount - 180);
			}
			layoutRadially(node, angle + 0.0D);
		}
	}

	/**
	 * Returns degrees in [0, 360) with 0 straight up and 90 to the right, the same convention
	 * layoutRadially uses for placement.
	 */
	private double angleBetween(Point parent, Point child) {
		double ret = Math.toDegrees(Math.atan2(child.y - parent.y, child.x
				- parent.x)) + 90.0D;
		if (ret < 0.0D)
			ret += 360.0D;
		return ret % 360.0D;
	}

	/**
	 * Walks the first child five levels below the workbench shell, then takes the second child's
	 * size. That widget structure must hold, or the cast or array access fails. Only width and
	 * height are halved, so the point is in that composite's own coordinates.
	 */
	private Point getShellCenter() {
		Composite container = WorkbenchHelper.getWindow().getShell();
		for (int i = 0; i < 5; i++) {
			container = (Composite) container.getChildren()[0];
		}
		org.eclipse.swt.graphics.Rectangle r = ((Composite) container.getChildren()[1]).getBounds();
		return new Point(r.width / 2, r.height / 2);
	}

	/**
	 * Stores the scale on the diagram and every node, then rebuilds the current layout without
	 * animation so radii and distances, which multiply by the zoom, are recomputed.
	 */
	public void setZoom(float scale) {
		this.diagram.setZoom(scale);
		this.animate = false;
		for (SmartDiagramNodeModel node : getAllNodes()) {
			node.setZoom(scale);
		}
		if (this.diagram.getSelectedNode() != null) {
			this.diagram.selectNode(this.diagram.getSelectedNode());
		} else {
			layoutDiagram();
		}
		this.animate = true;
	}
}
