/*
 * Holds two buttons of the ComponentButtonBistableV2 type, annotated as index 1 and 2 with first
 * and second labels. Both slots share one type, so nothing in the type system stops the same
 * instance from being set into both, and only the field and label tell them apart.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.component.ComponentButtonBistableV2;

public class WidgetOnOffDouble extends AbstractWidget {

    @WidgetProperty(index = 1, label = "component_bistable_first")
    private ComponentButtonBistableV2 buttonBistableFirst;

    @WidgetProperty(index = 2, label = "component_bistable_second")
    private ComponentButtonBistableV2 buttonBistableSecond;

    public ComponentButtonBistableV2 getButtonBistableFirst() {
        return buttonBistableFirst;
    }

    public void setButtonBistableFirst(ComponentButtonBistableV2 buttonBistableFirst) {
        this.buttonBistableFirst = buttonBistableFirst;
    }

    public ComponentButtonBistableV2 getButtonBistableSecond() {
        return buttonBistableSecond;
    }

    public void setButtonBistableSecond(ComponentButtonBistableV2 buttonBistableSecond) {
        this.buttonBistableSecond = buttonBistableSecond;
    }
}
