/*
 * Describes a sensor display widget made of three plain values (a text label, an icon string and a
 * label visibility flag) followed by seven sensor slots that all share the WidgetMultisensorObject
 * type. The property annotation orders them 1 to 10 and names an editor kind for the first three
 * only: text, widget image and boolean. The accessors store and return references unchanged, with
 * no validation of strings or slots.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.widget.objects.WidgetMultisensorObject;
import com.velretec.om.mobile.gui.properties.Editor;

public class WidgetMultisensor extends AbstractWidget {

    @WidgetProperty(index = 1, label = "label", editor = Editor.TEXT)
    private String label;

    /**
     * The icon is kept as a String rather than an image object, and it is tagged with the widget
     * image editor.
     */
    @WidgetProperty(index = 2, label = "icon", editor = Editor.IMAGE_WIDGET)
    private String icon;

    /**
     * This is a Boolean wrapper rather than a boolean, so an unset value stays null, which is
     * distinct from false. Callers that unbox it must handle null.
     */
    @WidgetProperty(index = 3, label = "labelVisible", editor = Editor.BOOLEAN)
    private Boolean labelVisible;

    /**
     * Seven slots, from index 4 to 10, share one type, so only the field and its label tell
     * temperature, light, humidity, pressure, objectAirCo2, objectAirVco and sound apart. A setter
     * handed the object meant for another slot accepts it.
     */
    @WidgetProperty(index = 4, label = "objectTemperature")
    private WidgetMultisensorObject objectTemperature;

    @WidgetProperty(index = 5, label = "objectLight")
    private WidgetMultisensorObject objectLight;

    @WidgetProperty(index = 6, label = "objectHumidity")
    private WidgetMultisensorObject objectHumidity;

    @WidgetProperty(index = 7, label = "objectPressure")
    private WidgetMultisensorObject objectPressure;

    @WidgetProperty(index = 8, label = "objectAirCo2")
    private WidgetMultisensorObject objectAirCo2;

    @WidgetProperty(index = 9, label = "objectAirVco")
    private WidgetMultisensorObject objectAirVco;

    @WidgetProperty(index = 10, label = "objectSound")
    private WidgetMultisensorObject objectSound;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public WidgetMultisensorObject getObjectTemperature() {
        return objectTemperature;
    }

    public void setObjectTemperature(WidgetMultisensorObject objectTemperature) {
        this.objectTemperature = objectTemperature;
    }

    public WidgetMultisensorObject getObjectLight() {
        return objectLight;
    }

    public void setObjectLight(WidgetMultisensorObject objectLight) {
        this.objectLight = objectLight;
    }

    public WidgetMultisensorObject getObjectHumidity() {
        return objectHumidity;
    }

    public void setObjectHumidity(WidgetMultisensorObject objectHumidity) {
        this.objectHumidity = objectHumidity;
    }

    public WidgetMultisensorObject getObjectPressure() {
        return objectPressure;
    }

    public void setObjectPressure(WidgetMultisensorObject objectPressure) {
        this.objectPressure = objectPressure;
    }

    public WidgetMultisensorObject getObjectAirCo2() {
        return objectAirCo2;
    }

    public void setObjectAirCo2(WidgetMultisensorObject objectAirCo2) {
        this.objectAirCo2 = objectAirCo2;
    }

    public WidgetMultisensorObject getObjectAirVco() {
        return objectAirVco;
    }

    public void setObjectAirVco(WidgetMultisensorObject objectAirVco) {
        this.objectAirVco = objectAirVco;
    }

    public WidgetMultisensorObject getObjectSound() {
        return objectSound;
    }

    public void setObjectSound(WidgetMultisensorObject objectSound) {
        this.objectSound = objectSound;
    }

    /**
     * The accessors for labelVisible sit last in the class, although its annotation index is 3.
     */
    public Boolean getLabelVisible() {
        return labelVisible;
    }

    public void setLabelVisible(Boolean labelVisible) {
        this.labelVisible = labelVisible;
    }
}
