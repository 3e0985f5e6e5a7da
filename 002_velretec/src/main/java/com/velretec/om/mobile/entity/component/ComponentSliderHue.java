package com.velretec.om.mobile.entity.component;

/**
 * Class represents Hue ComponentSlider
 *
 */
public class ComponentSliderHue extends ComponentSlider {
}
