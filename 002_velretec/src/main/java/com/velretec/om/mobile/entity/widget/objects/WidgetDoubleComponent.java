/*
 * Holds the settings of a widget that shows one value: a label, an icon reference, a unit, a value
 * type, a precision and a StateEntity that supplies the value. Each field carries a WidgetProperty
 * annotation naming an editor kind, a label and an index, and the indices run from 0 to 5. The
 * class only stores and returns what its setters are given, with string overloads for the two enum
 * fields.
 */
package com.velretec.om.mobile.entity.widget.objects;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.ValueType;
import com.velretec.om.mobile.entity.ValueUnit;
import com.velretec.om.mobile.gui.properties.Editor;

public class WidgetDoubleComponent extends AbstractWidgetObject {

    @WidgetProperty(editor = Editor.TEXT, index = 0, label = "label")
    private String label;

    @WidgetProperty(editor = Editor.IMAGE_WIDGET, index = 1, label = "icon")
    private String icon;

    @WidgetProperty(editor = Editor.ENUM, index = 2, label = "unit")
    private ValueUnit unit = ValueUnit.UNKNOWN;

    @WidgetProperty(editor = Editor.ENUM, index = 3, label = "valueType")
    private ValueType valueType = ValueType.STRING;

    @WidgetProperty(editor = Editor.INTEGER, index = 4, label = "precision")
    private Integer precision;

    @WidgetProperty(editor = Editor.EXPRESSION, index = 5, label = "value")
    private StateEntity value;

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

    public ValueUnit getUnit() {
        return unit;
    }

    public void setUnit(ValueUnit unit) {
        this.unit = unit;
    }

    /**
     * Converts a constant name with ValueUnit.valueOf. A null name leaves the current unit in
     * place. A name that matches no constant, including one that differs only in case, makes
     * valueOf throw IllegalArgumentException before the field is written.
     */
    public void setUnit(String unit) {
        if (unit != null) {
            this.unit = ValueUnit.valueOf(unit);
        }
    }

    public ValueType getValueType() {
        return valueType;
    }

    public void setValueType(ValueType valueType) {
        this.valueType = valueType;
    }

    /**
     * Works like the unit overload: ValueType.valueOf runs on a non-null name, and null keeps
     * STRING or whatever was set before.
     */
    public void setValueType(String valueType) {
        if (valueType != null) {
            this.valueType = ValueType.valueOf(valueType);
        }
    }

    public Integer getPrecision() {
        return precision;
    }

    /**
     * Stored exactly as given, null or negative included.
     */
    public void setPrecision(Integer precision) {
        this.precision = precision;
    }

    @Override
    public String toString() {
        return "";
    }

    public StateEntity getValue() {
        return value;
    }

    public void setValue(StateEntity value) {
        this.value = value;
    }
}
