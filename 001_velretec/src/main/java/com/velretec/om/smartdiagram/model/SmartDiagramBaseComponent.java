/*
 * Shared base for the diagram's control models. It defines the enabled, hover and visible property
 * names and provides a size setter that ignores null.
 */
package com.velretec.om.smartdiagram.model;

import com.velretec.visual.base.model.VisualBaseComponent;

import org.eclipse.draw2d.geometry.Dimension;

public abstract class SmartDiagramBaseComponent extends VisualBaseComponent {

	private static final long serialVersionUID = 1495641732238587200L;
	public static final String ENABLED_PROP = "Shape.Enabled";
	public static final String MOUSEOVER_PROP = "Shape.Hover";
	public static final String VISIBLE_PROP = "Shape.Visible";

	@Override
	public boolean updateCLUReferences(String oldCLUName, String newCLUName) {
		return false;
	}
	
	@Override
	public void setSize(Dimension size) {
		if (size == null)
			return;
		// Copies into the existing size object instead of replacing it, so the event carries that
		// same instance.
		this.size.setSize(size);
		firePropertyChange("Shape.Size", null, this.size);
	}
}
