/*
 * Data holder for a widget made of two contact-sensor components, a left one and a right one,
 * exposed to the property editor in that order through their annotation indices.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.widget.objects.WidgetComponentContactSensor;

/**
 * Editable widget properties are declared by annotating fields with
 * com.velretec.om.mobile.annotation.WidgetProperty
 */
public class WidgetContactSensorDouble extends AbstractWidget {

    /**
     * Indices 1 and 2 set the order, and neither field names an editor. Both start null until
     * their setters run.
     */
    @WidgetProperty(index = 1, label = "componentLeft")
    private WidgetComponentContactSensor componentLeft;
    @WidgetProperty(index = 2, label = "componentRight")
    private WidgetComponentContactSensor componentRight;

    public WidgetComponentContactSensor getComponentLeft() {
        return componentLeft;
    }

    public void setComponentLeft(final WidgetComponentContactSensor componentLeft) {
        this.componentLeft = componentLeft;
    }

    public WidgetComponentContactSensor getComponentRight() {
        return componentRight;
    }

    public void setComponentRight(final WidgetComponentContactSensor componentRight) {
        this.componentRight = componentRight;
    }

}
