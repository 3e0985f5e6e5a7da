/*
 * Draws a small black-filled circle for the end of a connection. setLocation records the anchor
 * point and centers the circle on it. setReferencePoint then moves the circle one radius from the
 * anchor toward the reference point, so its edge touches the anchor. With anchor (0,0), reference
 * (10,0) and radius 3.7, the ratio is 0.63, so x = 10 - 6 = 4, and the bounds become (0, -3, 7,
 * 7).
 */
package com.velretec.visual.base.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.RotatableDecoration;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public class RotatableEllipseDecoration extends Ellipse implements
		RotatableDecoration {

	/**
	 * Starts at 3.7, taken from getRadius; setRadius changes this field only.
	 */
	private float radius = getRadius();
	
	private Point center = new Point();
	
    @Override
	public void setLocation(Point p) {
		center = p;
		setBounds(new Rectangle((int)(center.x - radius), (int)(center.y - radius), (int)(radius * 2), (int)(radius * 2)));
	}

	public void setReferencePoint(Point p) {
		double distance = Math.sqrt(Math.pow((center.x - p.x), 2) + Math.pow((center.y - p.y), 2));
		// A reference point inside the circle leaves the bounds as setLocation set them.
		if(distance < radius)
			return;
		
		double newDistance = distance - radius;
		double ratio = newDistance / distance;
		
		double dx = Math.abs(p.x - center.x);
		double dy = Math.abs(p.y - center.y);
		
		int x;
		int y;
		
		if(center.x < p.x)
			x = p.x - (int)(ratio * dx);
		else
			x = p.x + (int)(ratio * dx);
		
		if(center.y > p.y)
			y = p.y + (int)(ratio * dy);
		else
			y = p.y - (int)(ratio * dy);

		setBounds(new Rectangle((int)(x - radius), (int)(y - radius), (int)(radius*2), (int)(radius*2)));
		
	}

	@Override
	protected void fillShape(Graphics graphics) {
		graphics.setBackgroundColor(ColorConstants.black);
		super.fillShape(graphics);
	}
	
	public void setRadius(float r) {
		this.radius = r;
	}
	
	public float getRadius() {
		return 3.7f;
	}
}
