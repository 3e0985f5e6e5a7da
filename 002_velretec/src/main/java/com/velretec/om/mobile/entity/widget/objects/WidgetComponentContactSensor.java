/*
 * Holds the same contact sensor settings as WidgetContactSensor: a label, an icon, the on and off
 * texts, a nested WidgetContactSensorObject and a reverseState flag. It extends
 * AbstractWidgetObject rather than AbstractWidget, so it has no inherited type at index 0, and its
 * annotated fields take indices 0 to 4. reverseState carries no WidgetProperty annotation.
 */
package com.velretec.om.mobile.entity.widget.objects;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Component for the WidgetContactSensor: definition of the
 * properties and entries
 */
public class WidgetComponentContactSensor extends AbstractWidgetObject {
    /**
     * Starts at index 0 here, whereas the same field in WidgetContactSensor takes index 1.
     */
    @WidgetProperty(index = 0, label = "label", editor = Editor.TEXT)
    private String                   label;
    @WidgetProperty(index = 1, label = "icon", editor = Editor.IMAGE_WIDGET)
    private String                   icon;
    @WidgetProperty(index = 2, label = "onIndication", editor = Editor.TEXT)
    private String                   onIndication;
    @WidgetProperty(index = 3, label = "offIndication", editor = Editor.TEXT)
    private String                   offIndication;
    /**
     * Carries the value state entity and the click action, and stays null until it is set.
     */
    @WidgetProperty(index = 4, label = "object", editor = Editor.EXPRESSION)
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

    public Boolean getReverseState() {
        return reverseState;
    }

    /**
     * Accepts null, so a value of false must be set explicitly.
     */
    public void setReverseState(Boolean reverseState) {
        this.reverseState = reverseState;
    }
}
