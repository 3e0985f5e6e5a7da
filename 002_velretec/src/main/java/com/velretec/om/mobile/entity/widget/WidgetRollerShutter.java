/*
 * Roller-shutter widget whose only editable property is a bistable click button at index 1.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.component.ComponentButtonBistableClick;
import com.velretec.om.mobile.entity.component.ComponentStatus;

/**
 * Editable widget properties are declared by annotating fields with
 * com.velretec.om.mobile.annotation.WidgetProperty
 */
public class WidgetRollerShutter extends AbstractWidget {

    @WidgetProperty(index = 1, label = "component_bistable_click")
    private ComponentButtonBistableClick buttonBistableClick;

    /**
     * This field has no WidgetProperty annotation, so the status is not listed among the editable
     * properties. The deprecated field and its accessors still store and return it.
     */
    @Deprecated
    private ComponentStatus status;

    public void setButtonBistableClick(ComponentButtonBistableClick componentButtonBistableClick) {
        this.buttonBistableClick = componentButtonBistableClick;
    }

    public ComponentButtonBistableClick getButtonBistableClick() {
        return this.buttonBistableClick;
    }

    /**
     * A plain setter that is independent of buttonBistableClick.
     */
    @Deprecated
    public void setStatus(ComponentStatus componentStatus) {
        this.status = componentStatus;
    }

    @Deprecated
    public ComponentStatus getStatus() {
        return this.status;
    }
}
