/*
 * Refresh button model, 80 by 27 in size, whose enabled and hover states are stored and broadcast
 * as ENABLED_PROP and MOUSEOVER_PROP changes so a figure can redraw.
 */
package com.velretec.om.smartdiagram.model;

import org.eclipse.draw2d.geometry.Dimension;

public class Refresh extends SmartDiagramBaseComponent {

	private static final long serialVersionUID = -6658418475865647570L;

	private boolean enabled;
	private boolean mouseOver;

	public Refresh()
	{
		super();
		setSize(new Dimension(80, 27));
	}

	@Override
	public Object getPropertyValue(Object id) {
		return super.getPropertyValue(id);
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enable) {
		this.enabled = enable;
		// Old value is passed as null; listeners use only the new value.
		firePropertyChange(ENABLED_PROP, null, enable);

	}
	
	public boolean getMouseOver() {
		return mouseOver;
	}

	public void setMouseOver(boolean mouseOver) {
		this.mouseOver = mouseOver;
		firePropertyChange(MOUSEOVER_PROP, null, mouseOver);
	}
}
