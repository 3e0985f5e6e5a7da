/*
 * Holds what the designer edits for the second dimmer widget: a label, an icon, the range of the
 * value, its precision and the dimmer object. The range starts at 0 to 1 until the user sets other
 * bounds. The precision has no starting value. The WidgetProperty indexes 1 to 6 order the
 * properties. Every setter stores what it is given without checking it.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.widget.objects.WidgetDimmerV2Object;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Dimmer widget, second version: label, icon, range and precision of the value, and the dimmer object (value, on, off, set value).
 */
public class WidgetDimmerV2 extends AbstractWidget {

    @WidgetProperty(index = 1, label = "label", editor = Editor.TEXT)
    private String label;

    @WidgetProperty(index = 2, label = "icon", editor = Editor.IMAGE_WIDGET)
    private String icon;

    /**
     * This lower bound starts at 0.0, so a new widget has a range of 0 to 1 until min or max is
     * edited.
     */
    @WidgetProperty(index = 3, label = "min", editor = Editor.FLOAT)
    private Float min = 0.0f;

    /**
     * This upper bound starts at 1.0. The setter does not compare it with min, so the order of the
     * two bounds is left to whoever edits them.
     */
    @WidgetProperty(index = 4, label = "max", editor = Editor.FLOAT)
    private Float max = 1.0f;

    /**
     * This is an Integer with no starting value, so it stays null until the properties panel or a
     * caller sets it.
     */
    @WidgetProperty(index = 5, label = "precision", editor = Editor.INTEGER)
    private Integer precision;

    @WidgetProperty(index = 6, label = "object", editor = Editor.EXPRESSION)
    private WidgetDimmerV2Object object;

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

    public WidgetDimmerV2Object getObject() {
        return object;
    }

    public void setObject(WidgetDimmerV2Object object) {
        this.object = object;
    }

    public Float getMin() {
        return min;
    }

    public void setMin(Float min) {
        this.min = min;
    }

    public Float getMax() {
        return max;
    }

    public void setMax(Float max) {
        this.max = max;
    }

    public Integer getPrecision() {
        return precision;
    }

    public void setPrecision(Integer precision) {
        this.precision = precision;
    }
}
