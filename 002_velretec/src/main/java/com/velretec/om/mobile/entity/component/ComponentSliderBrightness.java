package com.velretec.om.mobile.entity.component;

/**
 * Class represents Brightness ComponentSlider
 *
 */
public class ComponentSliderBrightness extends ComponentSlider {
}
