/*
 * Draws one diagram node as an antialiased ellipse whose border and fill reflect its node model.
 * The constructor registers itself and the given width with the model through attachFigure, and
 * keeps the model for later recoloring. setHighlighted then sets a thick highlight border or a
 * thin normal border, picks the background from the type of the model's map object, and lastly
 * lets the model's inactive state override that background.
 */
package com.velretec.om.smartdiagram.figures;

import com.velretec.om.h.model.Clu;
import com.velretec.om.h.model.DefinedFeature2;
import com.velretec.om.h.model.EmbeddedFeature2;
import com.velretec.om.h.model.Event2;
import com.velretec.om.h.model.IoDevice;
import com.velretec.om.h.model.Method;
import com.velretec.om.h.model.Periphery;
import com.velretec.om.h.model.ScriptNode;
import com.velretec.om.smartdiagram.model.SmartDiagramNodeModel;
import com.velretec.om.utils.ColorPalette;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.SWT;

/**
 * 
 * Ellipse representing single periphery element.
 * 
 */
public class PeripheryNodeFigure extends Ellipse {

	/** The model. */
	private final SmartDiagramNodeModel model;

	/**
	 * Instantiates a new PeripheryNodeFigure.
	 * 
	 * @param connectionModel
	 *            The model
	 * @param width
	 *            the width
	 */
	public PeripheryNodeFigure(final SmartDiagramNodeModel connectionModel,
			final float width) {
		super();
		this.model = connectionModel;
		connectionModel.attachFigure(this, width);
		setLayoutManager(new BorderLayout());
	}

	@Override
	public void paint(final Graphics graphics) {
		// Antialiasing is switched on before super.paint so the ellipse outline and fill that the
		// superclass draws come out smoothed.
		graphics.setAntialias(SWT.ON);
		super.paint(graphics);
	}

	/**
	 * Sets highlighted state.
	 * 
	 * @param highlighted
	 *            true if the figure is to be drawn highlighted
	 */
	public void setHighlighted(final boolean highlighted) {
		if (model == null) {
			return;
		}
		if (highlighted) {
			setForegroundColor(ColorPalette.NODE_HIGHLIGHT);
			setLineWidth(3);
		} else {
			setForegroundColor(ColorPalette.NODE_BORDER);
			setLineWidth(1);
		}
		// The first matching instanceof wins, so the order of these checks decides the color for
		// an object that is an instance of more than one type; an object matching none keeps
		// whatever background it had before.
		final Object mapObject = model.getMapObject();
		if (mapObject instanceof Clu) {
			setBackgroundColor(ColorPalette.CLU_BACKGROUND);
		} else if (mapObject instanceof DefinedFeature2) {
			setBackgroundColor(ColorPalette.DEFINED_FEATURE_BACKGROUND);
		} else if (mapObject instanceof EmbeddedFeature2) {
			setBackgroundColor(ColorPalette.EMBEDDED_FEATURE_BACKGROUND);
		} else if (mapObject instanceof Event2) {
			setBackgroundColor(ColorPalette.EVENT_BACKGROUND);
		} else if (mapObject instanceof ScriptNode) {
			setBackgroundColor(ColorPalette.SCRIPT_BACKGROUND);
		} else if (mapObject instanceof Method) {
			setBackgroundColor(ColorPalette.METHOD_BACKGROUND);
		} else if (mapObject instanceof IoDevice) {
			setBackgroundColor(ColorPalette.IO_DEVICE_BACKGROUND);
		} else if (mapObject instanceof Periphery) {
			final Periphery periphery = (Periphery) mapObject;
			// A periphery without an object kind gets the generic periphery color, and kinds other
			// than CALENDAR, SCHEDULER and TIMER leave the background unchanged.
			if (periphery.getPeripheryObjects() == null) {
				setBackgroundColor(ColorPalette.PERIPHERY_BACKGROUND);
			} else {
				switch (periphery.getPeripheryObjects()) {
				case CALENDAR:
					setBackgroundColor(ColorPalette.CALENDAR_BACKGROUND);
					break;
				case SCHEDULER:
					setBackgroundColor(ColorPalette.SCHEDULER_BACKGROUND);
					break;
				case TIMER:
					setBackgroundColor(ColorPalette.TIMER_BACKGROUND);
					break;
				default:
					break;
				}
			}
		}
		// Checked after the type-based choice so an inactive node always shows the inactive
		// background, whatever its type, while the border still follows the highlight flag.
		if (!model.getActive()) {
			setBackgroundColor(ColorPalette.INACTIVE_BACKGROUND);
		}
	}
}
