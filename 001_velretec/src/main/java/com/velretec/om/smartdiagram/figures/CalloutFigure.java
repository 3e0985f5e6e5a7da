package com.velretec.om.smartdiagram.figures;

import com.velretec.om.utils.ColorPalette;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Callout figure.
 * 
 */
public class CalloutFigure extends Figure {

	/** Body boundaries. */
	private Rectangle bounds;
	/** Arrow tip location. */
	private Point arrowTip;
	/** Flag whether the callout is drawn. */
	private boolean filled;

	/**
	 * Instantiates a new CalloutFigure.
	 */
	public CalloutFigure() {
		this.bounds = new Rectangle();
		this.arrowTip = new Point();
	}

     /* (non-Javadoc)
      * @see org.eclipse.draw2d.Figure#paintFigure(org.eclipse.draw2d.Graphics)
      */
    @Override
    protected void paintFigure(final Graphics g) {
            // setVisible keeps the figure itself visible and stores the requested state here, so a
            // hidden callout still takes part in layout but paints nothing.
            if (!filled) {
                    return;
            }
            g.setBackgroundColor(ColorPalette.CALLOUT_BACKGROUND);
            g.fillRoundRectangle(bounds, 20, 20);
            final PointList arrowPointList = new PointList();
            arrowPointList.addPoint(arrowTip);
            // The arrow base is a segment through the body centre, width / 10 wide. Example: width
            // 200 gives x from centre-10 to centre+10; a width below 20 gives zero and the arrow
            // becomes a line.
            arrowPointList.addPoint(bounds.getCenter().x - bounds.getSize().width / 20, 
                    bounds.getCenter().y);
            arrowPointList.addPoint(bounds.getCenter().x + bounds.getSize().width / 20, 
                    bounds.getCenter().y);
            g.fillPolygon(arrowPointList);
    }

	/**
	 * Sets the body boundaries.
	 * 
	 * @param boundaries
	 *            boundaries of the body
	 */
	public void setBodyBounds(final Rectangle boundaries) {
		this.bounds = boundaries;
	}

	/**
	 * Sets the arrow tip location.
	 * 
	 * @param position
	 *            tip position
	 */
	public void setArrowTip(final Point position) {
		this.arrowTip = position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.draw2d.Figure#setVisible(boolean)
	 */
	@Override
	public void setVisible(final boolean show) {
		// Turning real visibility off and back on makes Draw2d repaint even when visibility did
		// not change, so the new filled state shows.
		super.setVisible(false);
		this.filled = show;
		super.setVisible(true);
	}
}
