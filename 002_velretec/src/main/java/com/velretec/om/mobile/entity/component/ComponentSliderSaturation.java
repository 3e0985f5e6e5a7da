package com.velretec.om.mobile.entity.component;

/**
 * Class represents Saturation ComponentSlider
 *
 */
public class ComponentSliderSaturation extends ComponentSlider {
}
