/*
 * Pairs two component descriptions, left and right, as annotated properties with indices 1 and 2.
 * Each getter returns exactly the reference its setter stored, and either side may be null
 * independently.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.widget.objects.WidgetDoubleComponent;

/**
 * A double value widget, allows to show two described components
 *
 */
public class WidgetValueDouble extends AbstractWidget {

	/**
	 * Both sides share the WidgetDoubleComponent type, so swapping left and right still compiles.
	 */
	@WidgetProperty(index = 1, label = "componentLeft")
	private WidgetDoubleComponent componentLeft;

	@WidgetProperty(index = 2, label = "componentRight")
	private WidgetDoubleComponent componentRight;

	public WidgetDoubleComponent getComponentLeft() {
		return componentLeft;
	}

	public void setComponentLeft(final WidgetDoubleComponent componentLeft) {
		this.componentLeft = componentLeft;
	}

	public WidgetDoubleComponent getComponentRight() {
		return componentRight;
	}

	public void setComponentRight(final WidgetDoubleComponent componentRight) {
		this.componentRight = componentRight;
	}
}
