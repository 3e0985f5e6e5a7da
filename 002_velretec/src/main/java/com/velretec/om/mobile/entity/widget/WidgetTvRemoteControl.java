/*
 * Holds a TV remote control widget's configuration: label, icon and VOD label as text properties,
 * plus a nested remote control object. Accessors store and return references unchanged.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.widget.objects.WidgetTvRemoteControlObject;
import com.velretec.om.mobile.gui.properties.Editor;

public class WidgetTvRemoteControl extends AbstractWidget {

	@WidgetProperty(index = 1, label = "label", editor = Editor.TEXT)
	private String label;

	@WidgetProperty(index = 2, label = "icon", editor = Editor.IMAGE_WIDGET)
	private String icon;

	@WidgetProperty(index = 3, label = "vodLabel", editor = Editor.TEXT)
	private String vodLabel;

	/**
	 * This is the only property marked required = false; the three text properties leave the
	 * required attribute unset.
	 */
	@WidgetProperty(index = 4, label = "object", required = false)
	private WidgetTvRemoteControlObject object;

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

	public String getVodLabel() {
		return vodLabel;
	}

	public void setVodLabel(final String vodLabel) {
		this.vodLabel = vodLabel;
	}

	public WidgetTvRemoteControlObject getObject() {
		return object;
	}

	public void setObject(final WidgetTvRemoteControlObject object) {
		this.object = object;
	}
}
