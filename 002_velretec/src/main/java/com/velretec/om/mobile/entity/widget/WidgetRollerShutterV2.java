/*
 * Gathers six components for a roller shutter widget: a shorter bistable button, a status
 * component, up and down monostable buttons, and two sliders for open level and slats level. The
 * property annotation numbers them 1 to 6 in field order, while the accessors appear in a
 * different order. Setters keep whatever reference they get, including null.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.component.ComponentButtonBistableShorter;
import com.velretec.om.mobile.entity.component.ComponentButtonMonostableShorter;
import com.velretec.om.mobile.entity.component.ComponentSlider;
import com.velretec.om.mobile.entity.component.ComponentStatus;

public class WidgetRollerShutterV2 extends AbstractWidget {

    @WidgetProperty(index = 1, label = "component_bistable_shorter")
    private ComponentButtonBistableShorter buttonBistableShorter;

    @WidgetProperty(index = 2, label = "component_status")
    private ComponentStatus status;

    /**
     * Up and down share ComponentButtonMonostableShorter, so only the field and label tell them
     * apart, and a swapped setter call is not caught at compile time.
     */
    @WidgetProperty(index = 3, label = "component_button_up")
    private ComponentButtonMonostableShorter upButton;

    @WidgetProperty(index = 4, label = "component_button_down")
    private ComponentButtonMonostableShorter downButton;

    /**
     * Both level sliders use the general ComponentSlider type, unlike the typed sliders of the LED
     * widget, so open level and slats level can also be swapped without a compile error.
     */
    @WidgetProperty(index = 5, label = "component_slider_open_level")
    private ComponentSlider sliderOpenLevel;

    @WidgetProperty(index = 6, label = "component_slider_slats_level")
    private ComponentSlider sliderSlatsLevel;

    public void setButtonBistableShorter(ComponentButtonBistableShorter buttonBistableShorter) {
        this.buttonBistableShorter = buttonBistableShorter;
    }

    public ComponentButtonBistableShorter getButtonBistableShorter() {
        return buttonBistableShorter;
    }

    public void setStatus(ComponentStatus status) {
        this.status = status;
    }

    public ComponentStatus getStatus() {
        return status;
    }

    public ComponentSlider getSliderOpenLevel() {
        return sliderOpenLevel;
    }

    public void setSliderOpenLevel(ComponentSlider sliderOpenLevel) {
        this.sliderOpenLevel = sliderOpenLevel;
    }

    public ComponentSlider getSliderSlatsLevel() {
        return sliderSlatsLevel;
    }

    public void setSliderSlatsLevel(ComponentSlider sliderSlatsLevel) {
        this.sliderSlatsLevel = sliderSlatsLevel;
    }

    public ComponentButtonMonostableShorter getUpButton() {
        return upButton;
    }

    public void setUpButton(ComponentButtonMonostableShorter upButton) {
        this.upButton = upButton;
    }

    public ComponentButtonMonostableShorter getDownButton() {
        return downButton;
    }

    public void setDownButton(ComponentButtonMonostableShorter downButton) {
        this.downButton = downButton;
    }
}
