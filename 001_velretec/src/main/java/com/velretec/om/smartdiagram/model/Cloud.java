/*
 * Model element for the cloud that SmartDiagramModel places at the back of its children. It starts
 * at the origin with a 10000 by 10000 size, and its visibility, rectangle and pin requests reach
 * listeners as property-change events.
 */
package com.velretec.om.smartdiagram.model;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public class Cloud extends SmartDiagramBaseComponent {

	private static final long serialVersionUID = -6658418475865647570L;

	public static final String RECTANGLE_PROP = "Shape.Rect";
	public static final String PINNED_PROP = "Shape.Pinned";
	
	private boolean visible;
	private Rectangle rect = new Rectangle();

	public Cloud()
	{
		super();
		setLocation(new Point(0, 0));
		setSize(new Dimension(10000, 10000));
	}

	@Override
	public Object getPropertyValue(Object id) {
		return super.getPropertyValue(id);
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		firePropertyChange(VISIBLE_PROP, null, visible);

	}

	public Rectangle getRect2() {
		return rect;
	}

	public void setRect(Rectangle rect) {
		this.rect = rect;
		firePropertyChange(RECTANGLE_PROP, null, rect);
	}
	
	/**
	 * Stores nothing; the drag point travels to listeners only inside the PINNED_PROP event.
	 */
	public void setPinned(Point dragPoint) {
		firePropertyChange(PINNED_PROP, null, dragPoint);
	}
}
