/*
 * Groups four components under one widget: an on/off bistable button and sliders for hue,
 * saturation and brightness, each of its own component type. The property annotation numbers them
 * 1 to 4 in that order and gives each a label, with no editor kind set on any of them. Setters
 * keep the reference passed in without checks, so a null leaves that slot empty until it is set
 * again.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.component.ComponentButtonBistable;
import com.velretec.om.mobile.entity.component.ComponentSliderBrightness;
import com.velretec.om.mobile.entity.component.ComponentSliderHue;
import com.velretec.om.mobile.entity.component.ComponentSliderSaturation;

public class WidgetLed extends AbstractWidget {

    @WidgetProperty(index = 1, label = "component_bistable")
    private ComponentButtonBistable buttonBistable;

    /**
     * Hue, saturation and brightness are separate slots with distinct types, so a component of one
     * kind cannot be set into another kind's slot.
     */
    @WidgetProperty(index = 2, label = "component_slider_hue")
    private ComponentSliderHue sliderHue;

    @WidgetProperty(index = 3, label = "component_slider_saturation")
    private ComponentSliderSaturation sliderSaturation;

    @WidgetProperty(index = 4, label = "component_slider_brightness")
    private ComponentSliderBrightness sliderBrightness;

    public void setButtonBistable(ComponentButtonBistable buttonBistable) {
        this.buttonBistable = buttonBistable;
    }

    public ComponentButtonBistable getButtonBistable() {
        return buttonBistable;
    }

    public void setSliderHue(ComponentSliderHue sliderHue) {
        this.sliderHue = sliderHue;
    }

    public ComponentSliderHue getSliderHue() {
        return sliderHue;
    }

    public void setSliderSaturation(ComponentSliderSaturation sliderSaturation) {
        this.sliderSaturation = sliderSaturation;
    }

    public ComponentSliderSaturation getSliderSaturation() {
        return sliderSaturation;
    }

    public void setSliderBrightness(ComponentSliderBrightness sliderBrightness) {
        this.sliderBrightness = sliderBrightness;
    }

    public ComponentSliderBrightness getSliderBrightness() {
        return sliderBrightness;
    }
}
