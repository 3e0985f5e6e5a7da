/*
 * Paints a tooltip-colored box with its text in one fixed font. The text lives in a TextFlow that
 * is never added as a child. That TextFlow only holds the string, and this figure measures and
 * draws the string itself.
 */
package com.velretec.visual.base.figures;

import com.velretec.om.utils.FontCache;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.text.TextFlow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;

public class TooltipFigure extends Figure {
	private final TextFlow textFlow;
	
	/**
	 * Loaded once when the class initializes and shared by all instances.
	 */
	protected static final Font font = FontCache.getFont("Neo Sans Pro", 8, SWT.NORMAL);
	
	public TooltipFigure() {
		setBackgroundColor(ColorConstants.tooltipBackground);
		setForegroundColor(ColorConstants.tooltipForeground);
		setBorder(new MarginBorder(3));
		textFlow = new TextFlow();
		
		setLayoutManager(new StackLayout());
	}

	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		// Size hints are ignored: the result is the text extent plus the 3-pixel margin on each
		// side. For example, text of 40x12 gives 46x18.
		Dimension d = FigureUtilities.getTextExtents(textFlow.getText(), getFont()).getCopy();
		return d.expand(getInsets().getWidth(), getInsets().getHeight());
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		Rectangle r = getBounds().getCopy();
		// Moves the origin to the figure's top-left so the outline and text are drawn in local
		// coordinates; the inverse translate at the end restores it for later painting.
		graphics.translate(getLocation());
		
		PointList pl = new PointList();
		pl.addPoint(0, 0);
		// Width and height minus one keep the outline's right and bottom edges inside the bounds.
		pl.addPoint(r.width - 1, 0);
		pl.addPoint(r.width -1, r.height - 1);
		pl.addPoint(0, r.height -1);
		graphics.fillPolygon(pl);
		graphics.drawPolygon(pl);
		graphics.drawText(textFlow.getText(), new Point(2,2));
		graphics.translate(getLocation().getNegated());
	}
	
	public String getText() {
		return textFlow.getText();
	}

	/**
	 * repaint is needed because the TextFlow is not in the figure tree and cannot trigger painting
	 * itself.
	 */
	public void setText(String text) {
		textFlow.setText(text);
		repaint();
	}

}
