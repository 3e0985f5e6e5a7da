/*
 * Zoom button model, 27 by 27, holding a signed zoom step and a hover state that reach listeners
 * as property-change events.
 */
package com.velretec.om.smartdiagram.model;

import org.eclipse.draw2d.geometry.Dimension;

public class Zoom extends SmartDiagramBaseComponent {

	private static final long serialVersionUID = -6658418475865647570L;

	/**
	 * Signed zoom step; SmartDiagramModel sets 0.2 on zoomUp and -0.2 on zoomDown.
	 */
	private float zommStep;
	private boolean mouseOver;

	public final static String MAGNIFICATION_PROP = "Shape.Prop.Magnification";

	public Zoom()
	{
		super();
		setSize(new Dimension(27, 27));
	}

	@Override
	public Object getPropertyValue(Object id) {
		return super.getPropertyValue(id);
	}

	public float getZommStep() {
		return zommStep;
	}

	public void setZommStep(float zommStep) {
		this.zommStep = zommStep;
		// The event carries only the step's sign: 0.2 sends true, -0.2 sends false, and 0 sends
		// true.
		firePropertyChange(MAGNIFICATION_PROP, null, zommStep >= 0);

	}

	public boolean getMouseOver() {
		return mouseOver;
	}

	public void setMouseOver(boolean mouseOver) {
		this.mouseOver = mouseOver;
		firePropertyChange(MOUSEOVER_PROP, null, mouseOver);
	}

}
