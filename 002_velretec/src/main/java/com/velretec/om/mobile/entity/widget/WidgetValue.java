package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.component.ComponentDescribedStatus;

/**
 * A value widget, allows to show a single described component
 *
 */
public class WidgetValue extends AbstractWidget {

	/**
	 * The property label is component_value, while the field and accessors are named value.
	 */
	@WidgetProperty(index = 1, label = "component_value")
	private ComponentDescribedStatus value;

	public void setValue(final ComponentDescribedStatus value) {
		this.value = value;
	}

	public ComponentDescribedStatus getValue() {
		return value;
	}
}
