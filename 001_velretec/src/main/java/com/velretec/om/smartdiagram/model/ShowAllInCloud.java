/*
 * Model for a 220 by 14 control that SmartDiagramModel shows and hides together with the cloud. It
 * keeps visibility, hover and a show-all-children flag, and announces each change under
 * VISIBLE_PROP, MOUSEOVER_PROP or SHOWALL_PROP.
 */
package com.velretec.om.smartdiagram.model;

import org.eclipse.draw2d.geometry.Dimension;

public class ShowAllInCloud extends SmartDiagramBaseComponent {

	private static final long serialVersionUID = -6658418475865647570L;

	private boolean visible;
	private boolean mouseOver;
	private boolean showAllChilds;

	public final static String SHOWALL_PROP = "Shape.Action.ShowAll";

	public ShowAllInCloud()
	{
		super();
		setSize(new Dimension(220, 14));
	}

	@Override
	public Object getPropertyValue(Object id) {
		return super.getPropertyValue(id);
	}

	public boolean getMouseOver() {
		return mouseOver;
	}

	public void setMouseOver(boolean mouseOver) {
		this.mouseOver = mouseOver;
		firePropertyChange(MOUSEOVER_PROP, null, mouseOver);
	}

	public boolean getShowAllChilds() {
		return showAllChilds;
	}

	/**
	 * Stored and broadcast only; this model changes no children itself.
	 */
	public void setShowAllChilds(boolean value) {
		this.showAllChilds = value;
		firePropertyChange(SHOWALL_PROP, null, value);
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		firePropertyChange(VISIBLE_PROP, null, visible);

	}
}
