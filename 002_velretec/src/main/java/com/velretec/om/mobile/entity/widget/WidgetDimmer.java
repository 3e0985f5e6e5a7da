/*
 * Deprecated widget that combines a bistable button, a status component and a slider, listed to
 * the property editor in that order by annotation index. It only holds references: the accessors
 * store and return them without copying or validation.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.component.ComponentButtonBistable;
import com.velretec.om.mobile.entity.component.ComponentSlider;
import com.velretec.om.mobile.entity.component.ComponentStatus;

/**
 * Editable widget properties are declared by annotating fields with
 * com.velretec.om.mobile.annotation.WidgetProperty
 */
@Deprecated
public class WidgetDimmer extends AbstractWidget {

    /**
     * Indices 1 to 3 fix the order, and none of the three fields declares an editor. All three
     * start null until their setters run.
     */
    @WidgetProperty(index = 1, label = "component_bistable")
    private ComponentButtonBistable buttonBistable;

    @WidgetProperty(index = 2, label = "component_status")
    private ComponentStatus status;

    @WidgetProperty(index = 3, label = "component_slider")
    private ComponentSlider slider;

    public void setButtonBistable(ComponentButtonBistable componentButtonBistable) {
        this.buttonBistable = componentButtonBistable;
    }

    public ComponentButtonBistable getButtonBistable() {
        return this.buttonBistable;
    }

    public void setStatus(ComponentStatus componentStatus) {
        this.status = componentStatus;
    }

    public ComponentStatus getStatus() {
        return this.status;
    }

    public void setSlider(ComponentSlider componentSlider) {
        this.slider = componentSlider;
    }

    public ComponentSlider getSlider() {
        return this.slider;
    }
}
