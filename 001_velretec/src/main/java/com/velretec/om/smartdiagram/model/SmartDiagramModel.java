/*
 * Page-level model of the smart diagram. It owns the cloud and the navigation, zoom, refresh and
 * show-all controls, places the buttons relative to an origin, and tracks the selected and
 * double-clicked nodes. initChildren attaches the controls as children and gives the two zoom
 * buttons their steps. Selection and tree-selection changes reach listeners as SELECTED_PROP and
 * SELECTED_FROM_TREE_PROP events.
 */
package com.velretec.om.smartdiagram.model;

import com.velretec.om.h.model.Element;
import com.velretec.vb.model.VisualPageDiagram;

import org.eclipse.draw2d.geometry.Point;

public class SmartDiagramModel extends VisualPageDiagram {

	private static final long serialVersionUID = 3535143735562106778L;

	private float scale = 1f;

	private final Cloud cloud = new Cloud();
	private final NavigationUp navigationUp = new NavigationUp();
	private final Zoom zoomUp = new Zoom();
	private final Zoom zoomDown = new Zoom();
	private final ShowAllInCloud showAllInCloud = new ShowAllInCloud();
	private final Refresh refreshBtn = new Refresh();

	private SmartDiagramNodeModel selectedNode;
	private SmartDiagramNodeModel doubleClickedNode;

	public final static String SELECTED_PROP = "Shape.Selected";
	public final static String SELECTED_FROM_TREE_PROP = "TreeSelected";

	public void initChildren() {
		// Placed at the back of the child order, ahead of the buttons added next.
		addChildToBack(cloud);
		positionControls(0, 0);
		addChild(navigationUp);
		addChild(zoomUp);
		addChild(zoomDown);
		addChild(refreshBtn);
		addChild(showAllInCloud);

		// The positive step marks zoomUp as magnifying and the negative one marks zoomDown as
		// shrinking, through the sign that Zoom reports in its event.
		zoomUp.setZommStep(0.2f);
		zoomDown.setZommStep(-0.2f);
	}

	/**
	 * Offsets from (x, y): with (0, 0), the navigation button sits at (10, 10), zoom-in at (90,
	 * 10), zoom-out at (118, 10) and refresh at (150, 10).
	 */
	public void positionControls(int x, int y) {
		zoomUp.setLocation(new Point(x + 90, y + 10));
		zoomDown.setLocation(new Point(x + 118, y + 10));
		refreshBtn.setLocation(new Point(x + 150, y + 10));

		navigationUp.setLocation(new Point(x + 10, y + 10));
	}

	/**
	 * Resets hover on all five controls at once, for example after the pointer leaves them.
	 */
	public void clearHover() {
		this.getNavigationUp().setMouseOver(false);
		this.getZoomDown().setMouseOver(false);
		this.getZoomUp().setMouseOver(false);
		this.getRefreshBtn().setMouseOver(false);
		this.getShowAllInCloud().setMouseOver(false);
	}

	public float getScale() {
		return scale;
	}

	/**
	 * Stored without an event; listeners are not told of scale changes.
	 */
	public void setScale(float scale) {
		this.scale = scale;
	}

	public Cloud getCloud() {
		return cloud;
	}

	public NavigationUp getNavigationUp() {
		return navigationUp;
	}

	public Zoom getZoomUp() {
		return zoomUp;
	}

	public Zoom getZoomDown() {
		return zoomDown;
	}

	public ShowAllInCloud getShowAllInCloud() {
		return showAllInCloud;
	}

	/**
	 * The cloud and the show-all control are always shown or hidden together.
	 */
	public void setCloudVisible(boolean visible) {
		cloud.setVisible(visible);
		showAllInCloud.setVisible(visible);
	}

	public Refresh getRefreshBtn() {
		return refreshBtn;
	}

	public SmartDiagramNodeModel getSelectedNode() {
		return selectedNode;
	}

	public void setSelectedNode(SmartDiagramNodeModel selectedItem) {
		this.selectedNode = selectedItem;
		firePropertyChange(SELECTED_PROP, null, selectedItem);
	}

	public SmartDiagramNodeModel getDoubleClickedNode() {
		return doubleClickedNode;
	}

	public void setDoubleClickedNode(SmartDiagramNodeModel doubleClickedItem) {
		// Stored without an event, unlike setSelectedNode.
		this.doubleClickedNode = doubleClickedItem;
	}

	/**
	 * Only fires the event; the element is not stored in this model.
	 */
	public void fireTreeSelected(Element selectedObject) {
		this.firePropertyChange(SELECTED_FROM_TREE_PROP, null, selectedObject);
	}
}
