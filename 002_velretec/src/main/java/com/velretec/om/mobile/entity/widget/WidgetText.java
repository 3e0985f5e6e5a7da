/*
 * Holds a text widget's configuration as four annotated properties: a label, an icon reference, an
 * icon visibility flag and a text given as a state entity edited as an expression. The accessors
 * store and return the same references without checks.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * A text widget, used to display a static or a dynamic "mostly" text
 */
public class WidgetText extends AbstractWidget {

	@WidgetProperty(index = 1, label = "label", editor = Editor.TEXT)
	private String label;

	@WidgetProperty(index = 2, label = "icon", editor = Editor.IMAGE_WIDGET)
	private String icon;

	/**
	 * iconVisible is a Boolean object, so it may be null as well as true or false, and nothing
	 * here supplies a default.
	 */
	@WidgetProperty(index = 3, label = "iconVisible", editor = Editor.BOOLEAN)
	private Boolean iconVisible;

	@WidgetProperty(index = 4, label = "text", editor = Editor.EXPRESSION)
	private StateEntity text;

	public String getLabel() {
		return label;
	}

	public void setLabel(final String label) {
		this.label = label;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(final String icon) {
		this.icon = icon;
	}

	public Boolean getIconVisible() {
		return iconVisible;
	}

	public void setIconVisible(final Boolean iconVisible) {
		this.iconVisible = iconVisible;
	}

	public StateEntity getText() {
		return text;
	}

	public void setText(final StateEntity text) {
		this.text = text;
	}
}
