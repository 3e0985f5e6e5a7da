/*
 * Draws a LineBorder of the given color and width but reports zero insets, so the owner's contents
 * are not pushed inward by the line.
 */
package com.velretec.visual.base.border;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.swt.graphics.Color;

public class ZeroInsetBorder
  extends LineBorder
{
  public ZeroInsetBorder(Color color, int width)
  {
    super(color, width);
  }
  
  public Insets getInsets(IFigure figure)
  {
    return new Insets(0);
  }
}
