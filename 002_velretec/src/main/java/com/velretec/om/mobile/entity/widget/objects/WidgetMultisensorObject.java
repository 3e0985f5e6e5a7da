/*
 * Holds the settings of a multisensor widget as five StateEntity references: threshold,
 * sensitivity, minimum, maximum and the current value. Each field carries a WidgetProperty
 * annotation with the expression editor and an index from 0 to 4. The accessors only store and
 * return the references, so each getter returns null until its setter runs.
 */
package com.velretec.om.mobile.entity.widget.objects;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.gui.properties.Editor;

public class WidgetMultisensorObject extends AbstractWidgetObject {

    /**
     * The four threshold, sensitivity and bound entries declare required = false. Only value, at
     * index 4, leaves that attribute out.
     */
    @WidgetProperty(required = false, editor = Editor.EXPRESSION, index = 0, label = "threshold")
    private StateEntity threshold;
    @WidgetProperty(required = false, editor = Editor.EXPRESSION, index = 1, label = "sensitivity")
    private StateEntity sensitivity;
    @WidgetProperty(required = false, editor = Editor.EXPRESSION, index = 2, label = "minValue")
    private StateEntity minValue;
    @WidgetProperty(required = false, editor = Editor.EXPRESSION, index = 3, label = "maxValue")
    private StateEntity maxValue;
    @WidgetProperty(editor = Editor.EXPRESSION, index = 4, label = "value")
    private StateEntity value;

    public WidgetMultisensorObject() {
    }

    public StateEntity getThreshold() {
        return threshold;
    }

    public void setThreshold(StateEntity threshold) {
        this.threshold = threshold;
    }

    public StateEntity getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(StateEntity sensitivity) {
        this.sensitivity = sensitivity;
    }

    public StateEntity getMinValue() {
        return minValue;
    }

    public void setMinValue(StateEntity minValue) {
        this.minValue = minValue;
    }

    public StateEntity getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(StateEntity maxValue) {
        this.maxValue = maxValue;
    }

    public StateEntity getValue() {
        return value;
    }

    public void setValue(StateEntity value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "";
    }
}
