/*
 * Picks where a connection meets its owner figure: the middle of whichever side of the owner's
 * absolute bounds faces the reference point. Vertical sides win ties.
 */
package com.velretec.visual.base.anchor;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Anchors a connection to the midpoint of the owner's side that faces the reference point.
 */
public class MidpointAnchor
  extends AbstractConnectionAnchor
{
  public MidpointAnchor() {}
  
  public MidpointAnchor(IFigure owner)
  {
    super(owner);
  }
  
 
  
  public Point getLocation(Point reference)
  {
    int offset = 0;
    
    // Reuses the shared static rectangle instead of allocating one per call, so its contents are
    // only valid until the next user of SINGLETON.
    Rectangle bounds = Rectangle.SINGLETON;
    bounds.setBounds(getOwner().getBounds());
    


    // Shifting by -1 and then growing by 1 pushes the left and top edges out one pixel while the
    // right and bottom edges stay where they were.
    bounds.translate(-1, -1);
    bounds.resize(1, 1);
    getOwner().translateToAbsolute(bounds);
    
    float centerX = bounds.x + 0.5F * bounds.width;
    float centerY = bounds.y + 0.5F * bounds.height;
    
    // With empty bounds, or a reference sitting exactly on the centre, no side can be chosen, so
    // the centre is returned.
    if ((bounds.isEmpty()) || ((reference.x == (int)centerX) && (reference.y == (int)centerY))) {
      return new Point((int)centerX, (int)centerY);
    }
    
    float dx = reference.x - centerX;
    float dy = reference.y - centerY;
    
    Point top = new Point(bounds.x + bounds.width / 2, bounds.y);
    Point right = new Point(bounds.x + bounds.width - offset, bounds.y + bounds.height / 2);
    Point bottom = new Point(bounds.x + bounds.width / 2 - offset, bounds.y + bounds.height);
    Point left = new Point(bounds.x, bounds.y + bounds.height / 2);
    
    // Example with bounds (0,0,100,50): the centre is (50,25). For a reference at (200,30), dx=150
    // and dy=5, so this vertical branch is skipped and the right midpoint (100,25) is returned. A
    // reference at (50,200) gives the bottom point (50,50).
    if ((Math.abs(dy) > Math.abs(dx)) || 
      (Float.compare(Math.abs(dy), Math.abs(dx)) == 0)) {
      if ((dy < 0.0F) || (dy == 0.0F)) {
        return top;
      }
      if (dy > 0.0F) {
        return bottom;
      }
    }
    
    if (Math.abs(dy) < Math.abs(dx)) {
      if ((dx < 0.0F) || (dx == 0.0F)) {
        return left;
      }
      if (dx > 0.0F) {
        return right;
      }
    }
    
    return new Point(Math.round(centerX), Math.round(centerY));
  }
}
