package com.velretec.om.mobile.entity.component;

/**
 * Adds nothing to ComponentSlider. It exists so a widget can declare a colour-temperature slot.
 */
public class ComponentSliderColorTemp extends ComponentSlider {

    //no exposed properties

}
