/*
 * Carries one bistable button component as its only property, annotated with index 1 and label
 * component_bistable, which are the same component type and label as the first slot of the LED
 * widget.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.component.ComponentButtonBistable;

public class WidgetOnOff extends AbstractWidget {

    @WidgetProperty(index = 1, label = "component_bistable")
    private ComponentButtonBistable buttonBistable;

    public void setButtonBistable(ComponentButtonBistable buttonBistable) {
        this.buttonBistable = buttonBistable;
    }

    public ComponentButtonBistable getButtonBistable() {
        return buttonBistable;
    }
}
