/*
 * Configures a status widget: a label, an icon, a unit, a min–max range and a StateEntity giving
 * the value's source. Each editable field carries a WidgetProperty with an index from 0 to 5 and
 * an editor kind.
 */
package com.velretec.om.mobile.entity.component;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.ValueUnit;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Describes status taken from project.
 * Can support multiple devices or pseudo method
 */
public class ComponentDescribedStatus extends Component {
    @WidgetProperty(index=0, label="label", editor= Editor.TEXT)
    private String label;

    @WidgetProperty(index=1, label="icon", editor= Editor.IMAGE_WIDGET)
    private String image;

    /**
     * Starts as UNKNOWN, so the unit is non-null unless a setter is given null explicitly.
     */
    @WidgetProperty(index=2, label="unit", editor= Editor.ENUM)
    private ValueUnit unit = ValueUnit.UNKNOWN;

    /**
     * Range defaults to 0 to 1; the setters take any values, including null or a min above max,
     * without checks.
     */
    @WidgetProperty(index=3, label="min", editor= Editor.FLOAT)
    private Float min = 0f;

    @WidgetProperty(index=4, label="max", editor= Editor.FLOAT)
    private Float max = 1f;

    @WidgetProperty(index=5, label="state", editor= Editor.EXPRESSION)
    private StateEntity state;

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setUnit(ValueUnit unit) {
        this.unit = unit;
    }

    /**
     * Text form of the setter: null keeps the current unit, and other text must equal a ValueUnit
     * constant name exactly, e.g. "PERCENT", or valueOf throws IllegalArgumentException.
     */
    public void setUnit(String value) {
        if (value != null) {
            this.unit = ValueUnit.valueOf(value);
        }
    }

    public ValueUnit getUnit() {
        return unit;
    }

    public void setMax(Float max) {
        this.max = max;
    }

    public Float getMax() {
        return max;
    }

    public void setMin(Float min) {
        this.min = min;
    }

    public Float getMin() {
        return min;
    }

    public void setState(StateEntity state) {
        this.state = state;
    }

    public StateEntity getState() {
        return state;
    }
}
