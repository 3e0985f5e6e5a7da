/*
 * Widget model for an LED CCT light built from three components: a bistable button, a
 * colour-temperature slider and a brightness slider. Each is a field annotated with WidgetProperty
 * at indices 1 to 3, with no editor attribute, and each has a plain getter and setter.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.component.ComponentButtonBistable;
import com.velretec.om.mobile.entity.component.ComponentSliderBrightness;
import com.velretec.om.mobile.entity.component.ComponentSliderColorTemp;

public class WidgetLedCct extends AbstractWidget {

    @WidgetProperty(index = 1, label = "component_bistable")
    private ComponentButtonBistable buttonBistable;
    @WidgetProperty(index = 2, label = "component_slider_color_temp")
    private ComponentSliderColorTemp sliderColorTemp;
    @WidgetProperty(index = 3, label = "component_slider_brightness")
    private ComponentSliderBrightness sliderBrightness;

    public void setButtonBistable(ComponentButtonBistable buttonBistable) {
        this.buttonBistable = buttonBistable;
    }

    public ComponentButtonBistable getButtonBistable() {
        return buttonBistable;
    }

    /**
     * This is the only setter that assigns sliderColorTemp, and the value it stores is read back
     * through getSliderColorTemp, so callers must pair these two names.
     */
    public void setSliderSaturation(ComponentSliderColorTemp sliderColorTemp) {
        this.sliderColorTemp = sliderColorTemp;
    }

    public ComponentSliderColorTemp getSliderColorTemp() {
        return sliderColorTemp;
    }

    public void setSliderBrightness(ComponentSliderBrightness sliderBrightness) {
        this.sliderBrightness = sliderBrightness;
    }

    public ComponentSliderBrightness getSliderBrightness() {
        return sliderBrightness;
    }

}
