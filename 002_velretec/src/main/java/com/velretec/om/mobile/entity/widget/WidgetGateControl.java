/*
 * Deprecated widget that pairs a bistable click button with a status component, exposed to the
 * property editor as entries 1 and 2. The accessors only store and return references.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.component.ComponentButtonBistableClick;
import com.velretec.om.mobile.entity.component.ComponentStatus;

/**
 * Editable widget properties are declared by annotating fields with
 * com.velretec.om.mobile.annotation.WidgetProperty
 */
@Deprecated
public class WidgetGateControl extends AbstractWidget {

    /**
     * Uses the same component type as the button in WidgetRollerShutter. Here, though, the status
     * field keeps its WidgetProperty annotation.
     */
    @WidgetProperty(index = 1, label = "component_bistable_click")
    private ComponentButtonBistableClick buttonBistableClick;

    @WidgetProperty(index = 2, label = "component_status")
    private ComponentStatus status;

    public void setButtonBistableClick(ComponentButtonBistableClick componentButtonBistableClick) {
        this.buttonBistableClick = componentButtonBistableClick;
    }

    public ComponentButtonBistableClick getButtonBistableClick() {
        return this.buttonBistableClick;
    }

    public void setStatus(ComponentStatus componentStatus) {
        this.status = componentStatus;
    }

    public ComponentStatus getStatus() {
        return this.status;
    }
}
