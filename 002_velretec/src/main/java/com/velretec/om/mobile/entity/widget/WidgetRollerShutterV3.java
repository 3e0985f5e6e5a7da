/*
 * Holds what the designer edits for the third roller shutter widget: a free-text label, an icon
 * chosen in the widget image browser, and the shutter object given as an expression. The
 * WidgetProperty indexes 1 to 3 order these properties. The getters and setters store and return
 * the values unchanged.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.widget.objects.WidgetObjectRollerShutterV3;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Roller shutter widget, third version: label, icon and the roller shutter object with lamel control.
 */
public class WidgetRollerShutterV3 extends AbstractWidget {

    @WidgetProperty(index = 1, label = "label", editor = Editor.TEXT)
    private String label;

    @WidgetProperty(index = 2, label = "icon", editor = Editor.IMAGE_WIDGET)
    private String icon;

    /**
     * The field's type is the roller shutter object class, so only that kind of object fits here,
     * not a general one.
     */
    @WidgetProperty(index = 3, label = "object", editor = Editor.EXPRESSION)
    private WidgetObjectRollerShutterV3 object;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public WidgetObjectRollerShutterV3 getObject() {
        return object;
    }

    public void setObject(WidgetObjectRollerShutterV3 object) {
        this.object = object;
    }
}
