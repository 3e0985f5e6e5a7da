/*
 * Settings of the contact sensor widget: a label, an icon, the texts for the on and off
 * indications, a nested object holding the value state and an optional click action, and a
 * reverseState flag. The annotated fields take indices 1 to 5, after the type at index 0 in
 * AbstractWidget. reverseState carries no WidgetProperty annotation.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.widget.objects.WidgetContactSensorObject;
import com.velretec.om.mobile.gui.properties.Editor;

public class WidgetContactSensor extends AbstractWidget {

    /**
     * Indices start at 1 because AbstractWidget already uses index 0 for the type.
     */
    @WidgetProperty(index = 1, label = "label", editor = Editor.TEXT)
    private String                   label;
    @WidgetProperty(index = 2, label = "icon", editor = Editor.IMAGE_WIDGET)
    private String                   icon;
    @WidgetProperty(index = 3, label = "onIndication", editor = Editor.TEXT)
    private String                   onIndication;
    @WidgetProperty(index = 4, label = "offIndication", editor = Editor.TEXT)
    private String                   offIndication;
    /**
     * Holds the value state entity and the click action, and stays null until it is set.
     */
    @WidgetProperty(index = 5, label = "object", editor = Editor.EXPRESSION)
    private WidgetContactSensorObject object;
    /**
     * Whether the shown state is inverted. Older files lack it, so it stays null until
     * WidgetDefaults sets false.
     */
    private Boolean                  reverseState;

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

    public String getOnIndication() {
        return onIndication;
    }

    public void setOnIndication(String onIndication) {
        this.onIndication = onIndication;
    }

    public String getOffIndication() {
        return offIndication;
    }

    public void setOffIndication(String offIndication) {
        this.offIndication = offIndication;
    }

    public WidgetContactSensorObject getObject() {
        return object;
    }

    public void setObject(WidgetContactSensorObject object) {
        this.object = object;
    }

    /**
     * Callers must handle null as well as true and false.
     */
    public Boolean getReverseState() {
        return reverseState;
    }

    public void setReverseState(Boolean reverseState) {
        this.reverseState = reverseState;
    }
}
